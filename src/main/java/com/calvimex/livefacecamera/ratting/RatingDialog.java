/*
 * Shows an animated rating dialog that can be turned off persistently through the "enb" flag in
 * the "rateData" preferences. The constructor builds the dialog and wires its buttons once.
 * showDialog resets the bar to the default rating and grows and spins the main view, then reveals
 * the bar with a bounce. Moving the bar swaps the face image and reports to the listener. Submit
 * and cancel both spin the view away before dismissing: submit reports the rating, and cancel
 * opens Back_Activity. Each dismissal resets the main view to zero size for the next show.
 */
package com.calvimex.livefacecamera.ratting;

import android.animation.Animator;
import android.animation.Animator.AnimatorListener;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvimex.livefacecamera.Activity.Back_Activity;
import com.calvimex.livefacecamera.Activity.SplashActivity;
import com.calvimex.livefacecamera.R;

@SuppressWarnings("unused")
public class RatingDialog {

    private Context context;
    private Dialog dialog;
    public interface RatingDialogInterFace {

        void onDismiss();
        void onRatingChanged(float rating);
        void onSubmit(float rating);
    }

    /**
     * Holds the "enb" flag, which defaults to true when absent, so the dialog shows until
     * setEnable(false) is called.
     */
    SharedPreferences pre;
    SharedPreferences.Editor edit;
    /**
     * Optional; every callback site checks it for null.
     */
    RatingDialogInterFace mRatingDialogListener;

    /**
     * Rating applied at every showDialog; it stays 0 unless setDefaultRating was called.
     */
    private int defRating = 0;

    private boolean isEnable = true;
    private ImageView btnCancel, ratingFace;
    private RelativeLayout main;
    private TextView btnSubmit;

    private RotationRatingBar rotationratingbar_main;

    class SubmitClickListener implements OnClickListener {
        class SubmitAnimatorListener implements AnimatorListener {
            public void onAnimationCancel(Animator animation) {
            }

            /**
             * When the shrink ends, the dialog closes and the current rating goes to onSubmit. The
             * dismissal also runs DialogDismissListener, so a submit reports both onSubmit and
             * onDismiss.
             */
            public void onAnimationEnd(Animator animation) {
                dialog.dismiss();
                main.clearAnimation();
                rotationratingbar_main.setVisibility(View.INVISIBLE);

                if (mRatingDialogListener != null) {
                    mRatingDialogListener.onSubmit(rotationratingbar_main.getRating());
                }
            }

            public void onAnimationRepeat(Animator animation) {
            }

            public void onAnimationStart(Animator animation) {
            }
        }

        public void onClick(View view) {
            // Animates to an absolute rotation of -1800 degrees. Since showDialog left the view at
            // 1800, it turns 3600 degrees (ten full turns) in 600 ms while shrinking and fading.
            main.animate().scaleY(0.0F).scaleX(0.0F).alpha(0.0F).rotation(-1800.0F).setDuration(600L).setListener(new SubmitAnimatorListener()).start();
        }
    }

    class CancelClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            closeDialog();
        }
    }

    class RatingChangeListener implements BaseRatingBar.OnRatingChangeListener {
        @Override
        public void onRatingChange(BaseRatingBar ratingBar, float rating) {

            // The threshold is 4: a rating of 3.5 shows favorite2, while 4.0 or 4.5 shows
            // favorite.
            if (ratingBar.getRating() < 4) {
                setRatingFace(false);

            } else {
                setRatingFace(true);
            }

            if (mRatingDialogListener != null) {
                mRatingDialogListener.onRatingChanged(rotationratingbar_main.getRating());
            }
        }
    }

    class DialogDismissListener implements DialogInterface.OnDismissListener {
        @Override
        public void onDismiss(DialogInterface dialog) {
            // Runs on every dismissal, whether from submit or cancel. It leaves the view at
            // rotation 0 with zero scale and alpha, so showDialog's animation grows it from
            // nothing.
            main.setRotation(0);
            main.setAlpha(0);
            main.setScaleY(0);
            main.setScaleX(0);
            main.clearAnimation();
            rotationratingbar_main.setVisibility(View.INVISIBLE);
            if (mRatingDialogListener != null) {
                mRatingDialogListener.onDismiss();

            }
        }
    }

    /**
     * Created only by closeDialog, so only the cancel path starts an activity; submit starts none.
     */
    class CloseAnimatorListener implements AnimatorListener {

        public void onAnimationCancel(Animator animation) {
        }

        public void onAnimationEnd(Animator animation) {
            dialog.dismiss();
            main.clearAnimation();
            rotationratingbar_main.setVisibility(View.INVISIBLE);
            // dismiss() has the DialogDismissListener tell the listener onDismiss.
            // After closing, this opens Back_Activity with extra "Exit Dialog" set to "Exit", then
            // finishes SplashActivity.activity, which must be set by then.
            Intent i = new Intent(context, Back_Activity.class);
            i.putExtra("Exit Dialog", "Exit");
            context.startActivity(i);
            SplashActivity.activity.finish();
        }

        public void onAnimationRepeat(Animator animation) {
        }

        public void onAnimationStart(Animator animation) {
        }
    }

    class ShowAnimatorListener implements AnimatorListener {
        public void onAnimationCancel(Animator animation) {
        }

        /**
         * The bar stays invisible during the grow animation and is shown and bounced only once it
         * ends.
         */
        public void onAnimationEnd(Animator animation) {

            main.clearAnimation();
            rotationratingbar_main.setVisibility(View.VISIBLE);
            rotationratingbar_main.startAnimation(AnimationUtils.loadAnimation(context, R.anim.bounce_amn));
        }

        public void onAnimationRepeat(Animator animation) {
        }

        public void onAnimationStart(Animator animation) {
        }
    }

    /**
     * Builds the Dialog and finds its views once, and every show reuses them. The ids must exist
     * in rating_dialog, or the listener wiring below throws a NullPointerException.
     */
    @SuppressLint("ClickableViewAccessibility")
    public RatingDialog(Context context) {

        this.context = context;

        pre = context.getSharedPreferences("rateData", Context.MODE_PRIVATE);
        edit = pre.edit();

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.rating_dialog);
        // Back presses and outside taps do not close the dialog; closing goes through submit,
        // cancel or closeDialog.
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        btnCancel = dialog.findViewById(R.id.btnCacncel);
        ratingFace = dialog.findViewById(R.id.ratingFace);
        main = dialog.findViewById(R.id.main);
        rotationratingbar_main = dialog.findViewById(R.id.rotationratingbar_main);
        btnSubmit = dialog.findViewById(R.id.btnSubmit);


        dialog.setOnDismissListener(new DialogDismissListener());

        btnCancel.setOnClickListener(new CancelClickListener());

        rotationratingbar_main.setOnRatingChangeListener(new RatingChangeListener());

        btnSubmit.setOnClickListener(new SubmitClickListener());
    }

    /**
     * Takes the same path as the cancel button, including starting Back_Activity and finishing
     * SplashActivity once the animation ends.
     */
    public void closeDialog() {
        main.animate().scaleY(0.0F).scaleX(0.0F).alpha(0.0F).rotation(-1800.0F).setDuration(600L).setListener(new CloseAnimatorListener()).start();
    }

    public boolean getEnable() {
        return pre.getBoolean("enb", true);

    }

    /**
     * Takes effect at the next showDialog; a dialog already showing keeps its current rating.
     */
    public void setDefaultRating(int rating) {
        this.defRating = rating;
    }

    /**
     * Persisted synchronously, so false keeps later showDialog calls from opening the dialog,
     * including after a restart.
     */
    public void setEnable(boolean enable) {
        edit.putBoolean("enb", enable);
        edit.commit();
    }

    public void setRatingDialogListener(RatingDialogInterFace ratingDialogListener) {
        this.mRatingDialogListener = ratingDialogListener;
    }

    private void setRatingFace(boolean isHappy) {
        if (isHappy) {
            ratingFace.setImageResource(R.drawable.favorite);
        } else {
            ratingFace.setImageResource(R.drawable.favorite2);
        }

    }

    public void showDialog() {

        // Re-read on each call, so a flag written by setEnable from any instance sharing
        // "rateData" takes effect. When the flag is false, nothing happens and no callback fires.
        isEnable = pre.getBoolean("enb", true);

        if (isEnable) {
            dialog.show();
            rotationratingbar_main.clearAnimation();
            rotationratingbar_main.setRating(defRating);
            setRatingFace(true);
            // After an earlier dismissal, grows the view from the zero state to full size and
            // opacity while rotating it to 1800 degrees, which is five turns from 0, in 600 ms.
            main.animate().scaleY(1.0F).scaleX(1.0F).rotation(1800.0F).alpha(1.0F)
                    .setDuration(600L).setListener(new ShowAnimatorListener()).start();

        }

    }
}
