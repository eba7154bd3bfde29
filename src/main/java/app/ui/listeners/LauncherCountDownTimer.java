/*
 * Countdown for the launcher screen that publishes the remaining time to ViewUtils.remainingMillis
 * on each tick. When it expires, it proceeds only if the activity is alive and not paused. It then
 * marks the activity as finishing, cancels and clears the activity's timer reference, navigates to
 * the next screen, and requests the interstitial ad, in that order.
 */
package app.ui.listeners;

import android.os.CountDownTimer;
import android.util.Log;

import com.pelvavex.statusdownloader.videodownload.statussaverapp.activities.LauncherActivity;

import app.billing.ViewUtils;

public final class LauncherCountDownTimer extends CountDownTimer {
    public final LauncherActivity activity;

    @Override
    public void onFinish() {
        // A destroyed or finishing activity gets no navigation, which avoids starting screens from
        // a dead context.
        if (!(this.activity.isDestroyed() || this.activity.isFinishing())) {
            Log.d(this.activity.tag, "Timer Finished");
            LauncherActivity launcherActivity = this.activity;
            // When the activity is paused, onFinish does nothing, and moving on is left to the
            // activity.
            if (!launcherActivity.paused) {
                Log.d(launcherActivity.tag, "Timer not cancelled yet");
                LauncherActivity launcherActivity2 = this.activity;
                launcherActivity2.finishing = true;
                CountDownTimer countDownTimer = launcherActivity2.timer;
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                LauncherActivity launcherActivity3 = this.activity;
                // Clearing the reference lets other launcher code see that no countdown is
                // pending.
                launcherActivity3.timer = null;
                LauncherActivity.navigateToNextScreen(launcherActivity3);
                LauncherActivity.showInterstitialAd(this.activity);
            }
        }
    }


    @Override
    public void onTick(long millisUntilFinished) {
        // A static field, so the remaining time can be read elsewhere without holding this timer.
        ViewUtils.remainingMillis = millisUntilFinished;
    }

     public LauncherCountDownTimer(long millisInFuture, LauncherActivity launcherActivity) {
        // Ticks are requested every 1000 ms. For example, a 3000 ms timer reports about 3000, 2000
        // and 1000 before onFinish.
        super(millisInFuture, 1000);
        this.activity = launcherActivity;
    }
}
