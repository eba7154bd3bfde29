/*
 * Holds a mutable list of sticker packs and two store-link strings, using the same field names as
 * the CustomContents.json skeleton that FileHandling writes. @Keep stops the code shrinker from
 * renaming or removing the class, so its fields can still be matched by name. The no-argument
 * constructor starts with blank links and an empty list.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.sticker.online_sticker;

import kotlin.jvm.internal.Intrinsics;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

@Keep
public final class CustomStickerPackContainer {
    private String androidPlayStoreLink = "";
    private String iosAppStoreLink = "";
    private List<StickerPack> stickerPacks = new ArrayList<>();

    public CustomStickerPackContainer() {
    }

    public CustomStickerPackContainer(String androidPlayStoreLink, String iosAppStoreLink,
                                      List<StickerPack> stickerPacks) {
        Intrinsics.checkNotNullParameter(androidPlayStoreLink, "androidPlayStoreLink");
        Intrinsics.checkNotNullParameter(iosAppStoreLink, "iosAppStoreLink");
        Intrinsics.checkNotNullParameter(stickerPacks, "stickerPacks");
        this.androidPlayStoreLink = androidPlayStoreLink;
        this.iosAppStoreLink = iosAppStoreLink;
        this.stickerPacks = stickerPacks;
    }

    /**
     * Appends to the same list that getStickerPacks returns, so any caller holding that list sees
     * the new pack.
     */
    public final void addStickerPack(StickerPack stickerPack) {
        Intrinsics.checkNotNullParameter(stickerPack, "stickerPack");
        this.stickerPacks.add(stickerPack);
    }

    public final List<StickerPack> getStickerPacks() {
        return this.stickerPacks;
    }
}
