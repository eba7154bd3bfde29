package com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.sticker.online_sticker;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One entry of a category's sticker listing on the sticker server: {"file": "<name>.webp"}.
 */
@Keep
public final class Dir {
    @SerializedName("file")
    @Expose
    private String file;

    public final String getFile() {
        return this.file;
    }

    public final void setFile(String file) {
        this.file = file;
    }
}
