/*
 * Closes itself during create when started with the exit extra; otherwise it stays open with no
 * content of its own.
 */
package com.calvimex.livefacecamera.Activity;

import android.app.Activity;
import android.os.Bundle;

/**
 * Started by the rating dialog's close path with extra "Exit Dialog" set to "Exit", on which it
 * ends.
 */
public class Back_Activity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Comparing from the literal means a missing extra (null) does not throw; such a start
        // leaves the activity open.
        if ("Exit".equals(getIntent().getStringExtra("Exit Dialog"))) {
            finish();
        }
    }
}
