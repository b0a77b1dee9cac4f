/*
 * Checks that the rating-dialog flag outlives the object that wrote it: a value set through one
 * AppPrefs instance is read back through a new one on the same context.
 */
package com.calvimex.livefacecamera.Subfile;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppPrefsTest {

    @Test
    public void ratingDialogFlagLastsAcrossInstances() {
        Context context = RuntimeEnvironment.getApplication();
        // Nothing has been written yet in this test, so the getter gives the empty string.
        assertEquals("", new AppPrefs(context).getisRatingDialog());
        new AppPrefs(context).setisRatingDialog("false");
        assertEquals("false", new AppPrefs(context).getisRatingDialog());
    }
}
