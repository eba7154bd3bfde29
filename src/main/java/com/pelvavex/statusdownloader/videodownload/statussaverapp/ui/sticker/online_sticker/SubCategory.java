package com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.sticker.online_sticker;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One entry of a main category's "sub_category" list on the sticker server: {"name": "…"}.
 */
@Keep
public final class SubCategory {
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
