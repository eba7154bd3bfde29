/*
 * onAnimationStart starts delayed fades timed from the snackbar's a and c fields; onAnimationEnd
 * calls the snackbar's e.
 */
package app.snackbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.view.View;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.SnackbarContentLayout;

/**
 * Fades in the snackbar's message and action views when the animation starts and
 * notifies the snackbar when it ends.
 */
public class SnackbarFadeInListener extends AnimatorListenerAdapter {

    public final BaseTransientBottomBar snackbar;

    public SnackbarFadeInListener(BaseTransientBottomBar snackbar) {
        this.snackbar = snackbar;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        // Each fade waits c - a and then runs for a, so it ends c after the start: with c = 250
        // and a = 180 it waits 70 ms and fades for 180 ms.
        long duration = (long) (snackbar.c - snackbar.a);

        SnackbarContentLayout layout = (SnackbarContentLayout) snackbar.j;
        TimeInterpolator interpolator = layout.i;
        // Alpha is set to 0 first so the fade starts from transparent even if the view was already
        // showing.
        layout.g.setAlpha(0f);
        layout.g.animate().alpha(1f)
                .setDuration((long) snackbar.a)
                .setInterpolator(interpolator)
                .setStartDelay(duration)
                .start();

        // layout.h is touched only when VISIBLE, so a hidden one keeps its alpha.
        if (layout.h.getVisibility() == View.VISIBLE) {
            layout.h.setAlpha(0f);
            layout.h.animate().alpha(1f)
                    .setDuration((long) snackbar.a)
                    .setInterpolator(interpolator)
                    .setStartDelay(duration)
                    .start();
        }
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        snackbar.e();
    }
}
