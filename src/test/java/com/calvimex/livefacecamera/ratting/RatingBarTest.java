/*
 * Tests the two rating bar subclasses directly, reading each star's state from its two child
 * layers. The filled layer's clip level shows how much of the star is drawn, and the view's
 * recorded animations show which star moved. After each change the looper runs for 200 ms so
 * posted work completes. The tests cover fractional fills, clamping, real touch input, and
 * rebuilding the stars after settings change.
 */
package com.calvimex.livefacecamera.ratting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import com.calvimex.livefacecamera.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RatingBarTest {
    /**
     * Same full level that PartialView uses, so half a star reads 5000.
     */
    private static final int FULL = 10000;

    /**
     * Bars built on the application context, not an activity, for tests that never draw or touch.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    private static void idle() {
        // Moves the clock 200 ms so anything the bar posted, including delayed work, runs before
        // the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    private static ImageView emptyLayer(PartialView star) {
        // Child order follows PartialView's constructor: the empty layer is added first and the
        // filled one second.
        return (ImageView) star.getChildAt(0);
    }

    private static ImageView filledLayer(PartialView star) {
        return (ImageView) star.getChildAt(1);
    }

    /** How much of each star is filled, 0 to 10000. */
    private static List<Integer> levels(BaseRatingBar bar) {
        List<Integer> levels = new ArrayList<>();
        // Reads the protected list directly, as the test sits in the same package.
        for (PartialView star : bar.mPartialViews) {
            levels.add(filledLayer(star).getDrawable().getLevel());
        }
        return levels;
    }

    @Test
    public void rotationBarFillsHalfStarsAndSpinsTheWholeStar() {
        RotationRatingBar bar = new RotationRatingBar(context);
        bar.setRating(2.5f);
        idle();
        // 2.5 gives two full stars, half of the third (10000 / 2 = 5000) and the rest empty.
        assertEquals(List.of(FULL, FULL, FULL / 2, 0, 0), levels(bar));
        for (PartialView star : bar.mPartialViews) {
            // No star is animated for a fractional rating.
            assertTrue(shadowOf(star).getAnimations().isEmpty());
        }

        bar.setRating(4);
        idle();
        assertEquals(List.of(FULL, FULL, FULL, FULL, 0), levels(bar));
        // Going from 2.5 to 4 animates the fourth star, at index 3, with a rotation.
        assertTrue(shadowOf(bar.mPartialViews.get(3)).getAnimations().get(0) instanceof RotateAnimation);
        // The third star, whose fill only grows from half to full, gets no animation.
        assertTrue(shadowOf(bar.mPartialViews.get(2)).getAnimations().isEmpty());
    }

    @Test
    public void scaleBarFillsAndScalesTheWholeStar() {
        ScaleRatingBar bar = new ScaleRatingBar(context);
        bar.setRating(3);
        idle();
        assertEquals(List.of(FULL, FULL, FULL, 0, 0), levels(bar));
        // Only the star at the rating, index 2 for rating 3, gets a scale animation.
        assertTrue(shadowOf(bar.mPartialViews.get(2)).getAnimations().get(0) instanceof ScaleAnimation);
        assertTrue(shadowOf(bar.mPartialViews.get(1)).getAnimations().isEmpty());
    }

    @Test
    public void touchOnAStarRatesIt() {
        // A real activity window is needed so the stars are laid out and can receive touches.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ScaleRatingBar bar = new ScaleRatingBar(activity);
        activity.setContentView(bar);
        idle();
        List<Float> heard = new ArrayList<>();
        // The listener reads the rating back from the bar, so it proves the value is stored before
        // the notice goes out.
        bar.setOnRatingChangeListener((ratingBar, rating) -> heard.add(ratingBar.getRating()));

        PartialView star = bar.mPartialViews.get(3);
        // Uses the star's position inside the bar, because the events are sent to the bar itself.
        float x = star.getLeft() + star.getWidth() / 2f;
        float y = star.getTop() + star.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();

        // Index 3 holds the star with id 4, so the tap rates 4.
        assertEquals(4f, bar.getRating(), 0f);
        // One tap gives exactly one notice.
        assertEquals(List.of(4f), heard);
        assertEquals(List.of(FULL, FULL, FULL, FULL, 0), levels(bar));
    }

    @Test
    public void ratingStaysWithinTheStarsAndSettingsRebuildThem() {
        RotationRatingBar bar = new RotationRatingBar(context);
        assertEquals(5, bar.mPartialViews.size());
        List<Float> heard = new ArrayList<>();
        bar.setOnRatingChangeListener((ratingBar, rating) -> heard.add(rating));

        // 7 clamps to 5 and -1 clamps to 0; both notices carry the clamped values.
        bar.setRating(7);
        bar.setRating(-1);
        idle();
        assertEquals(List.of(5f, 0f), heard);
        // Back at 0, every star is empty.
        assertEquals(List.of(0, 0, 0, 0, 0), levels(bar));

        bar.setRating(5);
        // Cutting to three stars lowers the rating from 5 to 3.
        bar.setNumStars(3);
        Drawable red = new ColorDrawable(Color.RED);
        // Each later setter rebuilds the stars, so the checks below see all four settings at once,
        // with the kept rating of 3 refilling them.
        bar.setFilledDrawable(red);
        bar.setEmptyDrawableRes(R.drawable.favorite2);
        bar.setStarPadding(8);
        idle();
        assertEquals(3f, bar.getRating(), 0f);
        assertEquals(List.of(FULL, FULL, FULL), levels(bar));
        for (int id = 1; id <= 3; id++) {
            PartialView star = bar.mPartialViews.get(id - 1);
            // Rebuilt stars get ids 1 to 3 again, matching their list order.
            assertEquals(id, star.getId());
            assertEquals(8, star.getPaddingLeft());
            // The filled layer wraps a copy of the given drawable in a ClipDrawable, and that copy
            // shares the original's constant state.
            assertSame(red.getConstantState(),
                    ((ClipDrawable) filledLayer(star).getDrawable()).getDrawable().getConstantState());
            // The empty layer loaded from a resource shares state with a fresh load of the same
            // resource.
            assertSame(context.getDrawable(R.drawable.favorite2).getConstantState(),
                    emptyLayer(star).getDrawable().getConstantState());
        }
    }
}
