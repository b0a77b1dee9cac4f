package com.calvimex.livefacecamera.ratting;

import android.graphics.drawable.Drawable;

/**
 * Settings shared by the rating bars. Each drawable can be given either as a Drawable or as a
 * resource id.
 */
interface SimpleRatingBar {
    int getNumStars();

    float getRating();

    int getStarPadding();

    void setEmptyDrawable(Drawable paramDrawable);

    void setEmptyDrawableRes(int paramInt);

    void setFilledDrawable(Drawable paramDrawable);

    void setFilledDrawableRes(int paramInt);

    void setNumStars(int paramInt);

    void setRating(float paramFloat);

    void setStarPadding(int paramInt);
}
