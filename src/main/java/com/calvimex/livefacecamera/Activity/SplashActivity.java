/*
 * Launcher screen that owns one rating dialog and sends the back key through it, falling back to
 * default back handling only when the prompt is switched off.
 */
package com.calvimex.livefacecamera.Activity;

import android.app.Activity;
import android.os.Bundle;

import com.calvimex.livefacecamera.ratting.RatingDialog;

/**
 * The launcher. It keeps itself in {@link #activity} so that the rating dialog's close path can
 * finish it, and asks for a rating on back press while the prompt is enabled.
 */
public class SplashActivity extends Activity {
    /**
     * Overwritten on every create, so it always points at the latest instance.
     */
    public static Activity activity;

    RatingDialog ratingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        // Built once per create and reused for every back press.
        ratingDialog = new RatingDialog(this);
    }

    @Override
    public void onBackPressed() {
        // The enable flag is read on each press rather than cached, so switching the prompt off
        // elsewhere takes effect on the next press.
        if (ratingDialog.getEnable()) {
            ratingDialog.showDialog();
        } else {
            super.onBackPressed();
        }
    }
}
