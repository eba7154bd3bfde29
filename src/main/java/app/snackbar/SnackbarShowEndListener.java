/*
 * Calls the snackbar's e when the animation ends and ignores its start, the same end step as
 * SnackbarFadeInListener without any fades.
 */
package app.snackbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.snackbar.BaseTransientBottomBar;

public class SnackbarShowEndListener extends AnimatorListenerAdapter {

    public final BaseTransientBottomBar snackbar;

    public SnackbarShowEndListener(BaseTransientBottomBar snackbar) {
        this.snackbar = snackbar;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        snackbar.e();
    }
}
