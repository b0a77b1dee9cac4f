/*
 * Runs the app under Robolectric, starting from the manifest's launcher intent and going through
 * the rating prompt. A back press opens the dialog. Taps are real touch events sent through the
 * dialog's window, and the clock moves in 10 ms looper steps so the dialog's animations can
 * finish. A recording listener captures the dialog's callbacks in order. The tests then check the
 * face image, the bar's rating, whether the dialog is showing, and what the activity started or
 * finished.
 */
package com.calvimex.livefacecamera.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.calvimex.livefacecamera.R;
import com.calvimex.livefacecamera.ratting.BaseRatingBar;
import com.calvimex.livefacecamera.ratting.RatingDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Starts the app from its launcher and goes through the rating prompt as a user does. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /** Records what the dialog tells its listener, in order. */
    static class RecordingListener implements RatingDialog.RatingDialogInterFace {
        /**
         * Each entry is the callback name plus the float as Java prints it, so a rating of 2 is
         * recorded as "changed 2.0".
         */
        final List<String> calls = new ArrayList<>();

        public void onDismiss() {
            calls.add("dismiss");
        }

        public void onRatingChanged(float rating) {
            calls.add("changed " + rating);
        }

        public void onSubmit(float rating) {
            calls.add("submit " + rating);
        }
    }

    /**
     * JUnit builds a new test object for each method, so every test starts with an empty record.
     */
    private final RecordingListener listener = new RecordingListener();

    /** Starts the activity that the manifest names as the launcher. */
    private SplashActivity launch() {
        // Limited to the app's own package so only its launcher entry can match.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launcher, 0);
        // Exactly one launcher activity must be declared; a second would fail here.
        assertEquals(1, found.size());
        ActivityInfo info = found.get(0).activityInfo;
        assertEquals(SplashActivity.class.getName(), info.name);
        launcher.setComponent(new ComponentName(info.packageName, info.name));
        // setup runs the lifecycle through resume and makes the window visible, so views get real
        // sizes and positions for the touch helper.
        return Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
    }

    private static void pressBack(Activity activity) {
        // Both halves of the key press are sent, as a real press would be.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Runs whatever the press posted, such as showing the dialog, without moving the clock.
        idle(0);
    }

    /** Lets the clock run in steps of a frame, as each frame asks for the next one. */
    private static void idle(long millis) {
        // Runs anything already due before the clock moves.
        shadowOf(Looper.getMainLooper()).idle();
        // Steps of 10 ms: idle(1000) moves the clock 1000 ms in 100 steps, and idle(0) does not
        // move it at all.
        for (long passed = 0; passed < millis; passed += 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    /** A finger down and up on the middle of the view, sent through its window. */
    private static void touch(View view) {
        int[] at = new int[2];
        // Position within the window rather than on screen, because the events go to the root view
        // of that same window.
        view.getLocationInWindow(at);
        // Aims at the centre: a 40-pixel-wide view at x 100 is hit at x 120.
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        View root = view.getRootView();
        // Both events share one down time so they read as one gesture; the up event is stamped 50
        // ms after the down.
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Gives the click and anything it starts 100 ms to run.
        idle(100);
    }

    private static void assertFace(Dialog dialog, int drawable) {
        ImageView face = dialog.findViewById(R.id.ratingFace);
        // The two drawables are separate objects, so the test compares their constant states,
        // which loads of the same resource share.
        assertSame(dialog.getContext().getDrawable(drawable).getConstantState(), face.getDrawable().getConstantState());
    }

    /**
     * Back press shows the prompt, and its bar once the panel has spun in. From here frames come
     * with the clock, so the panel's 600 ms spins take 600 ms.
     */
    private Dialog showPrompt(SplashActivity activity) {
        // Attached before the press, so callbacks fired while the prompt opens are recorded too.
        activity.ratingDialog.setRatingDialogListener(listener);
        // Pausing is needed for the spin to take real clock time, which the bar-visibility check
        // below depends on.
        ShadowChoreographer.setPaused(true);
        pressBack(activity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(activity.isFinishing());
        // Checked before any time passes, while the bar is still hidden.
        assertEquals(View.INVISIBLE, dialog.findViewById(R.id.rotationratingbar_main).getVisibility());
        // 1000 ms covers the 600 ms spin with room to spare.
        idle(1000);
        return dialog;
    }

    @Test
    public void launcherStartsSplashActivity() {
        SplashActivity activity = launch();
        // The static field is set in onCreate, so it must be this same instance.
        assertSame(activity, SplashActivity.activity);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void rateAndSubmit() {
        SplashActivity activity = launch();
        Dialog dialog = showPrompt(activity);
        BaseRatingBar bar = dialog.findViewById(R.id.rotationratingbar_main);
        assertEquals(View.VISIBLE, bar.getVisibility());
        // No default rating was set, so the bar opens at 0.
        assertEquals(0f, bar.getRating(), 0f);
        assertFace(dialog, R.drawable.favorite);

        // Star ids start at 1, so id 2 is the second star and gives a rating of 2.
        touch(bar.findViewById(2));
        assertEquals(2f, bar.getRating(), 0f);
        assertFace(dialog, R.drawable.favorite2);
        touch(bar.findViewById(5));
        assertFace(dialog, R.drawable.favorite);

        touch(dialog.findViewById(R.id.btnSubmit));
        // The dialog does not close on the tap itself; it has closed only after time has passed.
        assertTrue(dialog.isShowing());
        idle(1000);
        assertFalse(dialog.isShowing());
        // Only the first four calls are checked, so later notices do not matter. "changed 0.0" is
        // heard before any touch, while the prompt opens.
        assertEquals(List.of("changed 0.0", "changed 2.0", "changed 5.0", "submit 5.0"), listener.calls.subList(0, 4));
    }

    @Test
    public void cancelExitsThroughBackActivity() {
        SplashActivity activity = launch();
        Dialog dialog = showPrompt(activity);
        touch(dialog.findViewById(R.id.btnCacncel));
        idle(1000);
        assertFalse(dialog.isShowing());
        assertTrue(listener.calls.contains("dismiss"));
        // Cancel finishes the launcher as well as closing the dialog.
        assertTrue(activity.isFinishing());

        // Robolectric records the started intent without running it, so the test builds
        // Back_Activity from it by hand.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Back_Activity.class.getName(), next.getComponent().getClassName());
        assertEquals("Exit", next.getStringExtra("Exit Dialog"));
        // With the exit extra, Back_Activity finishes during create; with a bare intent the extra
        // is null and it stays open.
        assertTrue(Robolectric.buildActivity(Back_Activity.class, next).setup().get().isFinishing());
        assertFalse(Robolectric.buildActivity(Back_Activity.class).setup().get().isFinishing());
    }

    @Test
    public void promptSwitchesOffAndTakesDefaultRating() {
        SplashActivity activity = launch();
        // A throwaway dialog writes the flag. A second new instance then reads it back as off,
        // which shows the setting is stored rather than kept per object.
        new RatingDialog(activity).setEnable(false);
        assertFalse(new RatingDialog(activity).getEnable());
        pressBack(activity);
        // The press fell through to default back handling, so no dialog was made and the activity
        // finishes.
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(activity.isFinishing());

        activity = launch();
        // The flag stored above would still hold for the second launch, so it is switched back on
        // first.
        new RatingDialog(activity).setEnable(true);
        // Set on the activity's own dialog before the press, so the bar opens at 3 instead of 0.
        activity.ratingDialog.setDefaultRating(3);
        Dialog dialog = showPrompt(activity);
        BaseRatingBar bar = dialog.findViewById(R.id.rotationratingbar_main);
        assertEquals(3f, bar.getRating(), 0f);
    }
}
