package com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.sticker.online_sticker;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * The content of one CustomContents.json file (app, custom or downloaded packs): the two store
 * links and the pack list. Gson reads and writes it by field name.
 */
@Keep
public final class StickerPackContainer {
    private String androidPlayStoreLink = "";
    private String iosAppStoreLink = "";
    private List<StickerPack> stickerPacks = new ArrayList<>();

    public StickerPackContainer() {
    }

    public StickerPackContainer(String androidPlayStoreLink, String iosAppStoreLink, List<StickerPack> stickerPacks) {
        Intrinsics.checkNotNullParameter(androidPlayStoreLink, "androidPlayStoreLink");
        Intrinsics.checkNotNullParameter(iosAppStoreLink, "iosAppStoreLink");
        Intrinsics.checkNotNullParameter(stickerPacks, "stickerPacks");
        this.androidPlayStoreLink = androidPlayStoreLink;
        this.iosAppStoreLink = iosAppStoreLink;
        this.stickerPacks = stickerPacks;
    }

    public final void addStickerPack(StickerPack stickerPack) {
        Intrinsics.checkNotNullParameter(stickerPack, "stickerPack");
        this.stickerPacks.add(stickerPack);
    }

    public final String getAndroidPlayStoreLink() {
        return this.androidPlayStoreLink;
    }

    public final String getIosAppStoreLink() {
        return this.iosAppStoreLink;
    }

    public final List<StickerPack> getStickerPacks() {
        return this.stickerPacks;
    }
}
