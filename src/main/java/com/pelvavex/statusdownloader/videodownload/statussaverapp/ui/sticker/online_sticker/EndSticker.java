/*
 * Result of one sticker request: either the parsed "dir" list or the Throwable that stopped the
 * request. Each is set by its own constructor, and the other stays null.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.sticker.online_sticker;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

@Keep
public final class EndSticker {
    @SerializedName("dir")
    @Expose
    private ArrayList<Dir> dir;
    private Throwable error;

    public EndSticker(Throwable throwable) {
        this.error = throwable;
    }

    /**
     * Null when the object was built from a Throwable.
     */
    public final ArrayList<Dir> getDir() {
        return this.dir;
    }

    public final Throwable getError() {
        return this.error;
    }

    public EndSticker(ArrayList<Dir> arrayList) {
        this.dir = arrayList;
    }
}
