/*
 * Holds one top-level sticker category parsed from JSON. It has a name, a list under
 * "sub_category" and a list under "sub_category_stickers". It also has two Integer drawable fields
 * that carry no JSON annotations and are read and written through plain getters and setters.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.sticker.online_sticker;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public final class MainCategory {

        @SerializedName("name")
        @Expose
        private String name;
        /**
         * Starts null and stays null when the JSON lacks the key, so callers must check before
         * iterating.
         */
        @SerializedName("sub_category")
        @Expose
        private List<SubCategory> subCategory = null;

        @SerializedName("sub_category_stickers")
        @Expose
        private List<SubStickersCategory> subCategoryDial = null;

        /**
         * Integer rather than int, so null means no drawable has been set.
         */
        private Integer addStickerDrawable;
        private Integer cardDrawable;

        public final Integer getAddStickerDrawable() {
                return this.addStickerDrawable;
        }

        public final void setAddStickerDrawable(Integer addStickerDrawable) {
                this.addStickerDrawable = addStickerDrawable;
        }

        public final Integer getCardDrawable() {
                return this.cardDrawable;
        }

        public final void setCardDrawable(Integer cardDrawable) {
                this.cardDrawable = cardDrawable;
        }

        public final String getName() {
                return this.name;
        }

        public final void setName(String name) {
                this.name = name;
        }

        public final List<SubCategory> getSubCategory() {
                return this.subCategory;
        }

        public final void setSubCategory(List<SubCategory> subCategory) {
                this.subCategory = subCategory;
        }

        public final List<SubStickersCategory> getSubCategoryDial() {
                return this.subCategoryDial;
        }

        public final void setSubCategoryDial(List<SubStickersCategory> subCategoryDial) {
                this.subCategoryDial = subCategoryDial;
        }

}
