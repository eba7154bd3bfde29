/*
 * Thin ViewModel that forwards sticker-catalog requests to the Repository singleton and hands back
 * its shared LiveData.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.sticker.online_sticker;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class OnlineStickerViewModel extends ViewModel {

        private final String TAG = "AddStickerFragment";
        private final MutableLiveData<ServerSticker> stickerList = new MutableLiveData<>();

        public final String getTAG() {
                return this.TAG;
        }

        /**
         * Starts a request and drops the returned LiveData; the result still lands in the
         * repository's shared holder.
         */
        public final void fetchStickersFromServer() {
                Repository.INSTANCE.getServerSticker();
        }

        public final MutableLiveData<ServerSticker> getStickerList() {
                return this.stickerList;
        }

        /**
         * Every call enqueues a new request and returns the same repository LiveData. Null comes
         * back only if starting the request throws.
         */
        public final MutableLiveData<ServerSticker> getServerSticker() {

                try {
                        Log.d(this.TAG, "View model getServerSticker() -> called");

                        return Repository.INSTANCE.getServerSticker();
                } catch (Exception e) {
                        e.printStackTrace();
                } catch (Throwable e) {
                        e.printStackTrace();
                }
                return null;
        }
}
