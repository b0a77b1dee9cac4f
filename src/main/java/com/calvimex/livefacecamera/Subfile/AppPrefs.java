/*
 * Stores and reads one string flag in a private preferences file named "USER PREFS", through a
 * single editor made in the constructor and reused for every write.
 */
package com.calvimex.livefacecamera.Subfile;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class AppPrefs {
    public static final String USER_PREFS = "USER PREFS";
    public SharedPreferences appSharedPref;
    public SharedPreferences.Editor prefEditor;
    /**
     * Serves as the preference key, so the flag is stored under the key "true".
     */
    public String isRatingDialog = "true";

    @SuppressLint("CommitPrefEdits")
    public AppPrefs(Context context) {
        this.appSharedPref = context.getSharedPreferences(USER_PREFS, Activity.MODE_PRIVATE);
        this.prefEditor = appSharedPref.edit();
    }

    public String getisRatingDialog() {
        // Returns an empty string until setisRatingDialog has written a value.
        return appSharedPref.getString(isRatingDialog, "");
    }

    public void setisRatingDialog(String value) {
        // commit() writes synchronously, so the value is saved when this returns.
        prefEditor.putString(isRatingDialog, value).commit();
    }
}
