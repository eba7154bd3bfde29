package com.pelvavex.statusdownloader.videodownload.statussaverapp.activities;

import android.view.View;

import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.ExtensionKt;

/**
 * Forwards the click to a runSafely call with the activity.
 */
public final class DirectMessageClickListener implements View.OnClickListener {
   public final DirectMessageActivity activity;

   @Override
   public final void onClick(View view) {
      DirectMessageActivity activity = this.activity;
      ExtensionKt.runSafely(new DirectMessageActivity$onCreate$1$1$1$2$1(activity));
   }

   public DirectMessageClickListener(DirectMessageActivity activity) {
      this.activity = activity;
   }
}
