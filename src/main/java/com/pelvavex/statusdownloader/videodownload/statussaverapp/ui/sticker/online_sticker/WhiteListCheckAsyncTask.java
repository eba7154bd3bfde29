/*
 * Checks on a background thread whether a sticker pack is already whitelisted, using
 * Constants.isWhitelisted. It then reports the answer on the main thread to a listener, together
 * with the position given at construction. When the owning activity is a
 * ServerStickerDetailActivity, it also refreshes that activity's add UI. The activity is held only
 * weakly, so a pending task does not keep it alive.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.sticker.online_sticker;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import java.lang.ref.WeakReference;

public class WhiteListCheckAsyncTask extends AsyncTask<StickerPack, Void, Boolean> {

    public interface OnWhiteListListener {
        /**
         * position is passed back unchanged, so the caller can match the result to its list row.
         */
        void onWhiteList(Boolean inWhileList, int position);
    }

    private OnWhiteListListener onWhiteListListener;
    private int position;

    public WhiteListCheckAsyncTask(Activity stickerPackDetailsActivity, OnWhiteListListener onWhiteListListener, int position) {
        stickerPackDetailsActivityWeakReference = new WeakReference<>(stickerPackDetailsActivity);
        this.onWhiteListListener = onWhiteListListener;
        this.position=position;
    }

    private final WeakReference<Activity> stickerPackDetailsActivityWeakReference;

    @Override
    public final Boolean doInBackground(StickerPack... stickerPacks) {
        // Only the first pack passed to execute is checked.
        StickerPack stickerPack = stickerPacks[0];
        Activity stickerPackDetailsActivity = stickerPackDetailsActivityWeakReference.get();
        // If the activity has already been collected, the result is false.
        if(stickerPackDetailsActivity == null){
            return false;
        }
        return Constants.INSTANCE.isWhitelisted(stickerPackDetailsActivity, stickerPack.identifier);
    }

    @Override
    public void onPostExecute(Boolean inWhiteList) {
        // The listener runs before the activity check, so it is notified even when the activity is
        // gone.
        onWhiteListListener.onWhiteList(inWhiteList, position);
        final Activity activity = stickerPackDetailsActivityWeakReference.get();
        if(activity == null){
            return;
        }
        if(activity instanceof ServerStickerDetailActivity) {
            Log.d("robinTesting",inWhiteList.toString());
            ((ServerStickerDetailActivity) activity).updateAddUI(inWhiteList);
        }



    }
}
