/*
 * Rating bar that changes its star views through delayed handler steps. Emptying staggers the
 * views 5 ms apart and filling staggers them 15 ms apart, with a rotation animation on the view
 * whose id equals a whole rating.
 */
package com.calvimex.livefacecamera.ratting;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.animation.AnimationUtils;

import com.calvimex.livefacecamera.R;

public class RotationRatingBar extends BaseRatingBar {
    public RotationRatingBar(Context context) {
        super(context);
    }

    public RotationRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RotationRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    private Handler mUiHandler = new Handler();

    /**
     * Cancels pending fill steps, then empties the views at 5, 10, 15 ms and so on, each step
     * posted through its own new Handler.
     */
    protected void emptyRatingBar() {
        mUiHandler.removeCallbacksAndMessages(null);
        int count = 0;
        for (final PartialView partialView: mPartialViews) {
            count += 5;
            new Handler().postDelayed(new Runnable(){
                public void run(){
                    partialView.setEmpty();
                }
            }, count);
        }
    }

    /**
     * Example with views whose ids are 1 to 5 and a rating of 2.5: the ceiling is 3, so views 4
     * and 5 empty at once. Views 1 and 2 fill at 15 and 30 ms, and view 3 is partly filled at 45
     * ms.
     */
    protected void fillRatingBar(final float rating) {
        mUiHandler.removeCallbacksAndMessages(null);
        int count = 0;
        for (final PartialView partialView: mPartialViews) {
            final int ratingViewId = partialView.getId();
            final double maxIntOfRating = Math.ceil(rating);
            if (ratingViewId > maxIntOfRating) {
                partialView.setEmpty();
            } else {
                // The delay grows only for views that get filled, since emptied views are handled
                // at once.
                count += 15;
                mUiHandler.postDelayed(new Runnable(){
                    public void run(){
                        if (ratingViewId == maxIntOfRating) {
                            partialView.setPartialFilled(rating);
                        } else {
                            partialView.setFilled();
                        }
                        // Only an exact whole rating rotates a view: at 3.0, view 3 rotates, and
                        // at 2.5 none does.
                        if (ratingViewId == rating) {
                            partialView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.rotation));
                        }
                    }
                }, count);
            }
        }
    }
}
