/*
 * Rating bar that updates its star views in timed steps on one handler, staggering empties 5 ms
 * apart and fills 15 ms apart. The view whose id equals a whole rating scales up and then back
 * down. Starting either operation first cancels every step still queued from an earlier one,
 * including a pending scale-down.
 */
package com.calvimex.livefacecamera.ratting;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.calvimex.livefacecamera.R;

public class ScaleRatingBar extends BaseRatingBar {
    public ScaleRatingBar(Context context) {
        super(context);
    }

    public ScaleRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScaleRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Each bar has its own queue, so a fill or empty cancels only the steps pending for this bar.
     */
    private Handler mUiHandler = new Handler();

    /**
     * Empties views 5 ms apart on this bar's handler, so a later fill cancels any empties that
     * have not yet run.
     */
    protected void emptyRatingBar() {
        mUiHandler.removeCallbacksAndMessages(null);
        int count = 0;
        for (final PartialView view: mPartialViews) {
            count += 5;
            mUiHandler.postDelayed(new Runnable(){
                public void run(){
                    view.setEmpty();
                }
            }, count);
        }
    }

    /**
     * Views above the rounded-up rating empty immediately, and the rest fill in mPartialViews
     * order. For example, at a rating of 4.2 the ceiling is 5: views 1 to 4 fill at 15, 30, 45 and
     * 60 ms, and view 5 is partly filled at 75 ms.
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
                // Delays accumulate only over the views that get filled; emptied views add none.
                count += 15;
                mUiHandler.postDelayed(new Runnable(){
                    public void run(){
                        // The view at the ceiling gets the fractional part; for a whole rating,
                        // that is the view whose id equals the rating.
                        if (ratingViewId == maxIntOfRating) {
                            partialView.setPartialFilled(rating);
                        } else {
                            partialView.setFilled();
                        }
                        // Runs only when the rating is whole and equals this view's id, for
                        // example a rating of 2.0 on view 2.
                        if (ratingViewId == rating) {
                            Animation scaleUp = AnimationUtils.loadAnimation(getContext(), R.anim.scale_up);
                            final Animation scaleDown = AnimationUtils.loadAnimation(getContext(), R.anim.scale_down);
                            partialView.startAnimation(scaleUp);
                            // Scale down once the scale-up has played.
                            mUiHandler.postDelayed(new Runnable(){
                                public void run(){
                                    partialView.startAnimation(scaleDown);
                                }
                            }, scaleUp.getDuration());
                        }
                    }
                }, count);
            }
        }
    }
}
