/*
 * Handles the bold button of the direct message screen. Inside runSafely it shows the style view,
 * inserts the activity's bold marker into the message and then requests focus for the message
 * field. The lambda returns Unit.INSTANCE to fit the Kotlin function type that runSafely takes.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.activities;

import android.view.View;

import app.binding.DirectMessageBinding;

import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.ExtensionKt;

import kotlin.Unit;

public final class DirectMessageBoldClickListener implements View.OnClickListener {
   public final DirectMessageBinding binding;
   public final DirectMessageActivity activity;

   @Override
   public final void onClick(View view) {
      DirectMessageBinding binding = this.binding;
      DirectMessageActivity activity = this.activity;
      int noFlags = DirectMessageActivity.NO_FLAGS;
      ExtensionKt.runSafely(() -> {
         binding.styleView.setVisibility(View.VISIBLE);
         activity.insertFormatting(activity.getBoldMarker());
         binding.textMessage.requestFocus();
         return Unit.INSTANCE;
      });
   }

   public DirectMessageBoldClickListener(DirectMessageBinding binding, DirectMessageActivity activity) {
      this.binding = binding;
      this.activity = activity;
   }
}
