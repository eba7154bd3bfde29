/*
 * Counts down 30 seconds, logging the remaining time each second, then has MainActivity load the
 * native ad unit named by a string resource with a config flag.
 */
package app.ui.listeners;

import android.os.CountDownTimer;
import android.util.Log;

import com.pelvavex.statusdownloader.videodownload.statussaverapp.R;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.activities.MainActivity;

import config.AppConfig;

public final class NativeAdRefreshTimer extends CountDownTimer {
   public final MainActivity activity;

   public NativeAdRefreshTimer(MainActivity activity) {
      // 30000 ms in total with a tick every 1000 ms; the countdown runs only after start is
      // called.
      super(30000L, 1000L);
      this.activity = activity;
   }

   @Override
   public void onFinish() {
      MainActivity activity = this.activity;
      String adUnitId = activity.getString(R.string.nativeAdMainLow_30);
      // Boolean.TRUE.equals turns a null config value into false rather than failing on unboxing.
      activity.loadNativeAd(adUnitId, Boolean.TRUE.equals(AppConfig.INSTANCE.getAdsConfig().getVal_nativeAdMainLow_30()));
   }

   @Override
   public void onTick(long millisUntilFinished) {
      Log.d("nativeAdRefresh", "remaining time : " + millisUntilFinished);
   }
}
