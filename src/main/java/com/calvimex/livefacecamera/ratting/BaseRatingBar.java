/*
 * Keeps one float rating and a horizontal strip of star views built from it. Every setting change
 * (drawables, star count, padding) tears the stars down and rebuilds them through initRatingView,
 * which refills them to the kept rating. setRating clamps the value, redraws through the subclass
 * hooks, then notifies the single listener. Touches arrive through StarClickListener and reuse the
 * same setRating path, so code and touch behave alike.
 */
package com.calvimex.livefacecamera.ratting;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of stars, one {@link PartialView} a star with ids 1 to the number of stars. A touch on a
 * star sets the rating to that star's number. Each subclass shows a rating in its own way through
 * emptyRatingBar and fillRatingBar. Without settings it shows 5 of Android's own stars.
 */
public abstract class BaseRatingBar extends LinearLayout implements SimpleRatingBar {

    public interface OnRatingChangeListener {
        void onRatingChange(BaseRatingBar ratingBar, float rating);
    }

    /**
     * Protected so subclass fill methods can reach each star; index i holds the star whose id is i
     * + 1.
     */
    protected List<PartialView> mPartialViews = new ArrayList<>();

    private int mNumStars = 5;
    /**
     * Starts at 0, which both initRatingView and showRating treat as an empty bar.
     */
    private float mRating;
    private int mStarPadding;
    private Drawable mEmptyDrawable;
    private Drawable mFilledDrawable;
    private OnRatingChangeListener mOnRatingChangeListener;

    class StarClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            // Because a star's id is its number, a tap on the fourth star calls setRating(4); taps
            // only ever give whole ratings.
            setRating(v.getId());
        }
    }

    public BaseRatingBar(Context context) {
        this(context, null);
    }

    public BaseRatingBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Platform star images are the defaults, so a bar built in code without any setter still
        // draws stars.
        mEmptyDrawable = context.getDrawable(android.R.drawable.star_big_off);
        mFilledDrawable = context.getDrawable(android.R.drawable.star_big_on);
        initRatingView();
    }

    /**
     * Called only when the rating becomes 0 after the stars already exist.
     */
    protected abstract void emptyRatingBar();

    /**
     * Only ever called with a non-zero rating already clamped to the star count, both on rebuild
     * and on change.
     */
    protected abstract void fillRatingBar(float rating);

    /**
     * Lays out the stars anew from the current settings and fills them to the rating. New stars
     * start empty, so a zero rating needs no emptyRatingBar.
     */
    private void initRatingView() {
        // Old stars are dropped from both the layout and the list, so the two stay the same length
        // and in the same order.
        removeAllViews();
        mPartialViews.clear();
        for (int id = 1; id <= mNumStars; id++) {
            PartialView partialView = new PartialView(getContext(), id, mStarPadding,
                    copyOf(mFilledDrawable), copyOf(mEmptyDrawable));
            partialView.setOnClickListener(new StarClickListener());
            addView(partialView);
            mPartialViews.add(partialView);
        }
        if (mRating != 0) {
            fillRatingBar(mRating);
        }
    }

    /** Each star gets its own copy, as one drawable draws in only one view. */
    private Drawable copyOf(Drawable drawable) {
        Drawable.ConstantState state = drawable.getConstantState();
        // A drawable with no constant state cannot be copied, so it falls back to being shared by
        // every star.
        return state == null ? drawable : state.newDrawable(getResources());
    }

    private void showRating() {
        if (mRating == 0) {
            emptyRatingBar();
        } else {
            fillRatingBar(mRating);
        }
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        // Only one listener is kept; a new one replaces the old, and null stops notices.
        mOnRatingChangeListener = listener;
    }

    @Override
    public int getNumStars() {
        return mNumStars;
    }

    @Override
    public float getRating() {
        return mRating;
    }

    @Override
    public int getStarPadding() {
        return mStarPadding;
    }

    @Override
    public void setEmptyDrawable(Drawable drawable) {
        mEmptyDrawable = drawable;
        initRatingView();
    }

    @Override
    public void setEmptyDrawableRes(int res) {
        setEmptyDrawable(getContext().getDrawable(res));
    }

    @Override
    public void setFilledDrawable(Drawable drawable) {
        mFilledDrawable = drawable;
        initRatingView();
    }

    @Override
    public void setFilledDrawableRes(int res) {
        setFilledDrawable(getContext().getDrawable(res));
    }

    /** Fewer stars than the rating lower the rating to the last star. */
    @Override
    public void setNumStars(int numStars) {
        mNumStars = numStars;
        // Example: rating 5 with setNumStars(3) becomes 3. The listener is not told of this
        // change.
        mRating = Math.min(mRating, numStars);
        initRatingView();
    }

    /** Keeps the rating within 0 and the number of stars, shows it, then tells the listener. */
    @Override
    public void setRating(float rating) {
        // Example: 7 on five stars becomes 5, and -1 becomes 0. The listener always gets the
        // clamped value, even when it equals the previous one.
        mRating = Math.max(0, Math.min(rating, mNumStars));
        showRating();
        if (mOnRatingChangeListener != null) {
            mOnRatingChangeListener.onRatingChange(this, mRating);
        }
    }

    @Override
    public void setStarPadding(int starPadding) {
        mStarPadding = starPadding;
        // Padding is applied to each star when it is built, so changing it needs a rebuild.
        initRatingView();
    }
}
