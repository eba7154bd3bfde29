/*
 * Plain holder for a sticker catalogue: two store link strings plus the list of StickerPack
 * entries, read and written only through getters and setters, with @Keep stopping the shrinker
 * from removing or renaming its members.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.sticker.other;

import androidx.annotation.Keep;

import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.sticker.online_sticker.StickerPack;

import java.util.ArrayList;
import java.util.List;

@Keep
public class MainStickerModel {

    private String androidPlayStoreLink;
    private String iosAppStoreLink;
    /**
     * Starts as an empty list, so getStickerPacks returns non-null until setStickerPacks stores
     * null.
     */
    private List<StickerPack> stickerPacks = new ArrayList<>();

    public String getAndroidPlayStoreLink() {
        return this.androidPlayStoreLink;
    }

    public String getIosAppStoreLink() {
        return this.iosAppStoreLink;
    }

    public List<StickerPack> getStickerPacks() {
        return this.stickerPacks;
    }

    public void setAndroidPlayStoreLink(String str) {
        this.androidPlayStoreLink = str;
    }

    public void setIosAppStoreLink(String str) {
        this.iosAppStoreLink = str;
    }

    public void setStickerPacks(List<StickerPack> list) {
        this.stickerPacks = list;
    }
}
