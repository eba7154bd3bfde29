package com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.sticker.online_sticker;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One preview sticker of a main category ("sub_category_stickers"): {"name": "<file>.webp"}, a file
 * in that category's stickers/ folder on the server.
 */
@Keep
public final class SubStickersCategory {
    @SerializedName("name")
    @Expose
    private String name;

    public final String getName() {
        return this.name;
    }

    public final void setName(String name) {
        this.name = name;
    }
}
