/*
 * Parses a sticker-pack JSON stream with Gson as UTF-8 text. parseStickerPacks turns a null result
 * or a missing pack list into an empty list. Malformed JSON surfaces as Gson's exception to the
 * caller.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.sticker.online_sticker;

import com.google.gson.Gson;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads a CustomContents.json stream ({androidPlayStoreLink, iosAppStoreLink, stickerPacks:[…]}).
 * The caller owns the stream and closes it.
 */
public final class ContentFileParser {

    /**
     * The class holds only static methods and is never instantiated.
     */
    private ContentFileParser() {
    }

    public static List<StickerPack> parseStickerPacks(InputStream contentsInputStream) {
        CustomStickerPackContainer container = parseContainer(contentsInputStream);
        List<StickerPack> stickerPacks = container == null ? null : container.getStickerPacks();
        return stickerPacks == null ? new ArrayList<>() : stickerPacks;
    }

    public static CustomStickerPackContainer parseContainer(InputStream contentsInputStream) {
        // The reader wraps the caller's stream and is not closed here. An empty stream makes Gson
        // return null.
        Reader reader = new InputStreamReader(contentsInputStream, StandardCharsets.UTF_8);
        return new Gson().fromJson(reader, CustomStickerPackContainer.class);
    }
}
