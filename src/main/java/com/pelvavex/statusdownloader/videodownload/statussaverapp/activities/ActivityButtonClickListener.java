/*
 * Routes a click to one of two screens, chosen by the flag given at construction. Flag 0 logs an
 * analytics event, shows the style view and inserts the bold marker into the direct message text.
 * Any other value runs the image editor's undo. The binding and activity are held as Object and
 * cast inside onClick, so the flag must match the types passed in. The casts sit outside the try
 * blocks, while errors in the actions themselves are printed and swallowed.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.activities;

import android.view.View;

import app.binding.DirectMessageBinding;
import app.binding.ImageEditBinding;

import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.ExtensionKt;

public final class ActivityButtonClickListener implements View.OnClickListener {
   // 0: bold button of the direct message screen, anything else: image editor action
   public final int flag;
   public final Object binding;
   public final Object activity;

   public ActivityButtonClickListener(Object binding, BaseActivity activity, int flag) {
      this.flag = flag;
      this.binding = binding;
      this.activity = activity;
   }

   @Override
   public final void onClick(View it) {
      // Each branch casts the fields to its own screen's types, so a flag of 0 with image editor
      // objects throws ClassCastException before any catch can take it.
      switch (this.flag) {
      case 0: {
         DirectMessageBinding binding = (DirectMessageBinding) this.binding;
         DirectMessageActivity activity = (DirectMessageActivity) this.activity;
         int noFlags = DirectMessageActivity.NO_FLAGS;
         try {
            ExtensionKt.logAnalyticsEvent("direct_chat_bold_btn", "performingBOld");
            binding.styleView.setVisibility(View.VISIBLE);
            activity.insertFormatting(activity.getBoldMarker());
         } catch (Exception e) {
            e.printStackTrace();
         }
         return;
      }
      default: {
         ImageEditBinding binding = (ImageEditBinding) this.binding;
         ImageEditActivity activity = (ImageEditActivity) this.activity;
         int defaultIndex = ImageEditActivity.DEFAULT_INDEX;
         try {
            // The undo only runs after the drawing view has its canvas (the image is loaded);
            // clicks before that are ignored.
            if (binding.mDrawingView.overlayBitmap != null) {
               // Undo gets three callbacks built from the same activity and binding, and undo
               // decides which of them run.
               activity.undo(new UndoEmptyWarning(activity, binding),
                       new UndoTintReset(binding, activity),
                       new UndoColorCardTint(binding, activity));
            }
         } catch (Exception e) {
            e.printStackTrace();
         }
         return;
      }
      }
   }
}
