/*
 * Result holder for the sticker catalog. It holds either a main_category list, filled from JSON or
 * by the list constructor, or a Throwable from a failed request, with the other field left null.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.sticker.online_sticker;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public final class ServerSticker {

        private Throwable error;

        @SerializedName("main_category")
        @Expose
        private List<MainCategory> mainCategory = null;

        public ServerSticker(List<MainCategory> mainCategory) {
                this.mainCategory = mainCategory;
        }

        /**
         * Used on request failure; getMainCategory() then returns null.
         */
        public ServerSticker(Throwable error) {
                super();
                this.error = error;
        }

        public final Throwable getError() {
                return this.error;
        }



        public final List<MainCategory> getMainCategory() {
                return this.mainCategory;
        }

}
