/*
 * On start it fades layout.g, and layout.h when visible, from alpha 1 to 0 over the snackbar's b
 * with no delay; on end it calls the snackbar's d with the event given to the constructor.
 */
package app.snackbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.view.View;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.SnackbarContentLayout;

/**
 * Fades out the snackbar's message and action views when the animation starts and
 * passes the event on to the snackbar when it ends.
 */
public class SnackbarFadeOutListener extends AnimatorListenerAdapter {

    public final BaseTransientBottomBar snackbar;
    public final int event;

    public SnackbarFadeOutListener(BaseTransientBottomBar snackbar, int event) {
        this.snackbar = snackbar;
        this.event = event;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        SnackbarContentLayout layout = (SnackbarContentLayout) snackbar.j;
        TimeInterpolator interpolator = layout.i;
        // Forcing alpha to 1 first makes the fade start from fully opaque, whatever alpha the view
        // had.
        layout.g.setAlpha(1f);
        layout.g.animate().alpha(0f)
                .setDuration(snackbar.b)
                .setInterpolator(interpolator)
                .setStartDelay(0)
                .start();

        if (layout.h.getVisibility() == View.VISIBLE) {
            layout.h.setAlpha(1f);
            layout.h.animate().alpha(0f)
                    .setDuration(snackbar.b)
                    .setInterpolator(interpolator)
                    .setStartDelay(0)
                    .start();
        }
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // event is stored only to be handed to d here; this listener does nothing else with it.
        snackbar.d(event);
    }
}
