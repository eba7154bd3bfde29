/*
 * Handles the back button of the direct message screen. Inside runSafely it logs an analytics
 * event, toggles the soft keyboard through the input method service and then calls the activity's
 * backPress.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.activities;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.ExtensionKt;

import kotlin.Unit;

public final class DirectMessageClickListener implements View.OnClickListener {
   public final DirectMessageActivity activity;

   @Override
   public final void onClick(View view) {
      DirectMessageActivity activity = this.activity;
      ExtensionKt.runSafely(() -> {
         ExtensionKt.logAnalyticsEvent("direct_chat_back_btn", "clickingBackBtn");
         ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                 .toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
         activity.backPress();
         return Unit.INSTANCE;
      });
   }

   public DirectMessageClickListener(DirectMessageActivity activity) {
      this.activity = activity;
   }
}
