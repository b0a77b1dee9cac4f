/*
 * Stacks two image layers in a frame and only ever changes the top one. That layer's clip level
 * sets how much of the star looks filled, from none to all. The rating bar picks full, empty or
 * fractional fill through the three public methods.
 */
package com.calvimex.livefacecamera.ratting;

import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * One star of a rating bar: the empty drawable below and the filled one above it, clipped from the
 * left to the part of the star that is filled. Its id is its star number.
 */
public class PartialView extends FrameLayout {
    /**
     * Top of the clip-drawable level range: 10000 shows the whole drawable and 0 shows none of it.
     */
    private static final int FULL_LEVEL = 10000;

    private final ImageView mFilledView;

    public PartialView(Context context, int id, int padding, Drawable filledDrawable, Drawable emptyDrawable) {
        super(context);
        setId(id);
        setPadding(padding, padding, padding, padding);

        ImageView emptyView = new ImageView(context);
        emptyView.setImageDrawable(emptyDrawable);
        addView(emptyView);

        mFilledView = new ImageView(context);
        // Clips horizontally from the start edge, so the fill grows from the leading side of the
        // star.
        mFilledView.setImageDrawable(new ClipDrawable(filledDrawable, Gravity.START, ClipDrawable.HORIZONTAL));
        addView(mFilledView);
        // New stars start with nothing of the filled layer shown.
        setEmpty();
    }

    public void setFilled() {
        mFilledView.setImageLevel(FULL_LEVEL);
    }

    public void setEmpty() {
        mFilledView.setImageLevel(0);
    }

    /**
     * Fills the fraction of the rating, so 2.5 fills half the star; a whole number fills it all.
     */
    public void setPartialFilled(float rating) {
        // Keeps only the part after the decimal point. For example, 3.25 gives 0.25, which becomes
        // level 2500.
        float fraction = rating % 1;
        // A rating of 0 also lands here and fills the star, so an empty star must come from
        // setEmpty.
        if (fraction == 0) {
            setFilled();
        } else {
            // The cast drops any remainder, so a fraction of 0.33333 gives level 3333.
            mFilledView.setImageLevel((int) (fraction * FULL_LEVEL));
        }
    }
}
