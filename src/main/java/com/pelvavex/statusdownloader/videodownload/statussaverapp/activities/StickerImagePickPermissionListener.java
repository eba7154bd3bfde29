/*
 * Opens the FishBun image album after the permission dialog reports success, so the user can pick
 * images for a sticker pack. The picker uses Glide for loading, allows up to 30 images and needs
 * at least 4. It preselects the activity's current selection, has a green action bar and a white
 * title, and uses request code 100. Cancelling the permission does nothing.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.activities;

import android.graphics.Color;
import android.net.Uri;

import com.sangcomz.fishbun.FishBun;
import com.sangcomz.fishbun.FishBunCreator;
import com.sangcomz.fishbun.adapter.image.impl.GlideAdapter;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.R;

import java.util.ArrayList;

import app.permissions.PermissionDialogHelper;

public final class StickerImagePickPermissionListener implements PermissionDialogHelper.PermissionCallback {
   public final CreateStickerPackActivity activity;

   @Override
   public void onPermissionSuccess() {
      FishBunCreator fishBunCreator = FishBun.Companion.with(this.activity)
              .setImageAdapter(new GlideAdapter())
              .setMaxCount(30)
              .setReachLimitAutomaticClose(false)
              .setIsUseDetailView(false);
      CreateStickerPackActivity.SelectedImagesAdapter adapter = this.activity.selectedImagesAdapter;
      if (adapter != null) {
         ArrayList<Uri> selectedImages = adapter.selectedImages;
         // The album is only opened when the current selection is available
         if (selectedImages != null) {
            // Passing the adapter's list preselects images already chosen, so a second pick starts
            // from the current set.
            fishBunCreator = fishBunCreator.setSelectedImages(selectedImages)
                    .setActionBarColor(
                            Color.parseColor("#00bd37"),
                            Color.parseColor("#00bd37"),
                            false
                    )
                    .setMinCount(4)
                    .setActionBarTitleColor(Color.parseColor("#ffffff"));
            String value = this.activity.getString(R.string.please_select_minimum_4_image);
            // The message is shown when the user confirms with nothing selected, and the result
            // comes back with request code 100.
            fishBunCreator = fishBunCreator.textOnNothingSelected(value).setRequestCode(100);

            String albumTitle = this.activity.getString(R.string.album);
            String noSelectedMessage = this.activity.getString(R.string.msg_no_selected);
            String fullImageMessage = this.activity.getString(R.string.msg_full_image);
            String allViewTitle = this.activity.getString(R.string.str_all_view);
            // The four labels come from string resources, so they follow the app's locale.
            fishBunCreator.startAlbum(albumTitle, noSelectedMessage, fullImageMessage, allViewTitle);
         }
      }
   }

   @Override
   public void onPermissionCancelled() {
   }

   public StickerImagePickPermissionListener(CreateStickerPackActivity activity) {
      this.activity = activity;
   }
}
