/*
 * Package-private value holder for one sticker's image file name, size and emoji list, each
 * nullable and changed only via setters.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.sticker.other;

import androidx.annotation.Keep;

import java.util.List;

@Keep
class Sticker {

    /**
     * Null until set, so readers must handle a missing emoji list.
     */
    private List<Object> emojis = null;
    private String imageFileName;
    private Integer size;

    public Sticker() {
    }

    public List<Object> getEmojis() {
        return this.emojis;
    }

    public String getImageFileName() {
        return this.imageFileName;
    }

    public Integer getSize() {
        return this.size;
    }

    public void setEmojis(List<Object> list) {
        this.emojis = list;
    }

    public void setImageFileName(String str) {
        this.imageFileName = str;
    }

    public void setSize(Integer num) {
        this.size = num;
    }
}
