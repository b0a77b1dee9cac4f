/*
 * Package-private contract for a star rating bar: star count, current rating and star padding,
 * plus empty and filled star images given either as Drawable objects or as resource ids.
 */
package com.calvimex.livefacecamera.ratting;

import android.graphics.drawable.Drawable;

interface SimpleRatingBar {
    int getNumStars();

    float getRating();

    int getStarPadding();

    void setEmptyDrawable(Drawable drawable);

    void setEmptyDrawableRes(int res);

    void setFilledDrawable(Drawable drawable);

    void setFilledDrawableRes(int res);

    void setNumStars(int numStars);

    void setRating(float rating);

    void setStarPadding(int starPadding);
}
