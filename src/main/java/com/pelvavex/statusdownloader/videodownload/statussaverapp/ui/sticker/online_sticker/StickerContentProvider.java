/*
 * Answers WhatsApp-style requests for sticker packs. query, getType and openAssetFile route each
 * Uri through the matcher filled in onCreate. Every lookup goes through getStickerPackList, which
 * parses the pack files again on each call and then adds the in-memory inserted packs. findPack
 * picks a pack out of that list, and findAssetFile resolves an image name only if the pack lists
 * it and the file exists on disk. Returned cursors carry their Uri as the notification Uri, and
 * insert notifies the new pack's metadata Uri so that observers re-query.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.sticker.online_sticker;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The sticker packs of this app as WhatsApp reads them: pack metadata, the sticker list of a pack
 * and the image files. The packs are those saved in the three CustomContents.json files (created,
 * downloaded and app packs) plus the ones the app inserts through insert(AUTHORITY_URI, values),
 * where values holds the pack's JSON under "stickerPack".
 */
public class StickerContentProvider extends ContentProvider {

    public static final String AUTHORITY = "com.pelvavex.statusdownloader.videodownload.statussaverapp.stickercontentprovider";
    public static final Uri AUTHORITY_URI = new Uri.Builder().scheme("content").authority(AUTHORITY).build();

    // Metadata columns WhatsApp reads for each pack
    public static final String STICKER_PACK_IDENTIFIER_IN_QUERY = "sticker_pack_identifier";
    public static final String STICKER_PACK_NAME_IN_QUERY = "sticker_pack_name";
    public static final String STICKER_PACK_PUBLISHER_IN_QUERY = "sticker_pack_publisher";
    public static final String STICKER_PACK_ICON_IN_QUERY = "sticker_pack_icon";
    public static final String ANDROID_APP_DOWNLOAD_LINK_IN_QUERY = "android_play_store_link";
    public static final String IOS_APP_DOWNLOAD_LINK_IN_QUERY = "ios_app_download_link";
    public static final String PUBLISHER_EMAIL = "sticker_pack_publisher_email";
    public static final String PUBLISHER_WEBSITE = "sticker_pack_publisher_website";
    public static final String PRIVACY_POLICY_WEBSITE = "sticker_pack_privacy_policy_website";
    public static final String LICENSE_AGREEMENT_WEBSITE = "sticker_pack_license_agreement_website";
    public static final String IMAGE_DATA_VERSION = "image_data_version";
    public static final String AVOID_CACHE = "whatsapp_will_not_cache_stickers";
    public static final String ANIMATED_STICKER_PACK = "animated_sticker_pack";

    // Sticker columns
    public static final String STICKER_FILE_NAME_IN_QUERY = "sticker_file_name";
    public static final String STICKER_FILE_EMOJI_IN_QUERY = "sticker_emoji";

    public static final String METADATA = "metadata";
    public static final String STICKERS = "stickers";
    public static final String STICKERS_ASSET = "stickers_asset";

    private static final int METADATA_CODE = 1;
    private static final int METADATA_CODE_FOR_SINGLE_PACK = 2;
    private static final int STICKERS_CODE = 3;
    private static final int STICKERS_ASSET_CODE = 4;

    private static final String TAG = "StickerContentProvider";

    /**
     * Filled in onCreate and consulted by query, getType and openAssetFile. A Uri matching no
     * pattern gives NO_MATCH.
     */
    private final UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);

    /**
     * Packs inserted while the process runs, by identifier. A saved file that holds the same
     * identifier wins, so the files stay the record of what exists.
     */
    private final Map<String, StickerPack> insertedPacks = new LinkedHashMap<>();

    @Override
    public boolean onCreate() {
        matcher.addURI(AUTHORITY, METADATA, METADATA_CODE);
        // "*" matches exactly one segment, so metadata/a/b matches neither metadata pattern.
        matcher.addURI(AUTHORITY, METADATA + "/*", METADATA_CODE_FOR_SINGLE_PACK);
        matcher.addURI(AUTHORITY, STICKERS + "/*", STICKERS_CODE);
        matcher.addURI(AUTHORITY, STICKERS_ASSET + "/*/*", STICKERS_ASSET_CODE);
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Asset Uris land in default here and throw. Their bytes are only served through
        // openAssetFile.
        switch (matcher.match(uri)) {
            case METADATA_CODE:
                return getPackInfo(uri, getStickerPackList());
            // An unknown identifier gives a cursor with the columns and no rows, not null.
            case METADATA_CODE_FOR_SINGLE_PACK: {
                List<StickerPack> single = new ArrayList<>();
                StickerPack pack = findPack(uri.getLastPathSegment());
                if (pack != null) {
                    single.add(pack);
                }
                return getPackInfo(uri, single);
            }
            case STICKERS_CODE:
                return getStickersForAStickerPack(uri);
            default:
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        if (matcher.match(uri) != STICKERS_ASSET_CODE) {
            throw new FileNotFoundException("Not a sticker asset: " + uri);
        }
        List<String> segments = uri.getPathSegments();
        // Segment 0 is "stickers_asset", and the matched pattern guarantees three segments. For
        // example, stickers_asset/pack1/01.webp gives identifier pack1 and file 01.webp.
        String identifier = segments.get(1);
        String fileName = segments.get(2);
        File file = findAssetFile(identifier, fileName);
        if (file == null) {
            throw new FileNotFoundException("No such sticker file: " + uri);
        }
        // The file is always opened read-only, whatever mode was asked for. Offset 0 with
        // UNKNOWN_LENGTH makes the reader take the whole file.
        ParcelFileDescriptor descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        return new AssetFileDescriptor(descriptor, 0, AssetFileDescriptor.UNKNOWN_LENGTH);
    }

    @Override
    public String getType(Uri uri) {
        switch (matcher.match(uri)) {
            case METADATA_CODE:
                return "vnd.android.cursor.dir/vnd." + AUTHORITY + "." + METADATA;
            case METADATA_CODE_FOR_SINGLE_PACK:
                return "vnd.android.cursor.item/vnd." + AUTHORITY + "." + METADATA;
            case STICKERS_CODE:
                return "vnd.android.cursor.dir/vnd." + AUTHORITY + "." + STICKERS;
            case STICKERS_ASSET_CODE:
                // Decided by the name's suffix alone: "tray.png" gives image/png, and any other
                // name gives image/webp.
                return uri.getLastPathSegment() != null && uri.getLastPathSegment().endsWith(".png") ? "image/png" : "image/webp";
            default:
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Missing values, a missing key or an empty string all return null, and nothing is stored.
        String json = values == null ? null : values.getAsString(Constants.STICKER_PACK);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        // Malformed JSON makes Gson throw, and the exception reaches the caller.
        StickerPack stickerPack = new Gson().fromJson(json, StickerPack.class);
        // The identifier becomes both the map key and a Uri segment, so a pack without one is
        // refused.
        if (stickerPack == null || TextUtils.isEmpty(stickerPack.identifier)) {
            return null;
        }
        // Provider calls can arrive on several threads at once, and getStickerPackList reads the
        // map under the same lock.
        synchronized (insertedPacks) {
            // Inserting the same identifier again replaces the pack, while the map keeps that
            // key's original position.
            insertedPacks.put(stickerPack.identifier, stickerPack);
        }
        Uri packUri = AUTHORITY_URI.buildUpon().appendPath(METADATA).appendPath(stickerPack.identifier).build();
        Context context = getContext();
        if (context != null) {
            context.getContentResolver().notifyChange(packUri, null);
        }
        return packUri;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Not supported");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Not supported");
    }

    private Cursor getPackInfo(Uri uri, List<StickerPack> stickerPackList) {
        // The row values below must be added in this column order, one value for each of the 13
        // columns.
        MatrixCursor cursor = new MatrixCursor(new String[]{
                STICKER_PACK_IDENTIFIER_IN_QUERY,
                STICKER_PACK_NAME_IN_QUERY,
                STICKER_PACK_PUBLISHER_IN_QUERY,
                STICKER_PACK_ICON_IN_QUERY,
                ANDROID_APP_DOWNLOAD_LINK_IN_QUERY,
                IOS_APP_DOWNLOAD_LINK_IN_QUERY,
                PUBLISHER_EMAIL,
                PUBLISHER_WEBSITE,
                PRIVACY_POLICY_WEBSITE,
                LICENSE_AGREEMENT_WEBSITE,
                IMAGE_DATA_VERSION,
                AVOID_CACHE,
                ANIMATED_STICKER_PACK,
        });
        for (StickerPack stickerPack : stickerPackList) {
            MatrixCursor.RowBuilder builder = cursor.newRow();
            builder.add(stickerPack.identifier);
            builder.add(stickerPack.name);
            builder.add(stickerPack.publisher);
            builder.add(stickerPack.trayImageFile);
            // Both store-link columns are empty strings for every pack.
            builder.add("");
            builder.add("");
            builder.add(stickerPack.publisherEmail);
            builder.add(stickerPack.publisherWebsite);
            builder.add(stickerPack.privacyPolicyWebsite);
            builder.add(stickerPack.licenseAgreementWebsite);
            builder.add(stickerPack.imageDataVersion);
            // Booleans are sent as 1 or 0.
            builder.add(stickerPack.avoidCache ? 1 : 0);
            builder.add(stickerPack.animatedStickerPack ? 1 : 0);
        }
        setNotificationUri(cursor, uri);
        return cursor;
    }

    private Cursor getStickersForAStickerPack(Uri uri) {
        MatrixCursor cursor = new MatrixCursor(new String[]{STICKER_FILE_NAME_IN_QUERY, STICKER_FILE_EMOJI_IN_QUERY});
        StickerPack stickerPack = findPack(uri.getLastPathSegment());
        if (stickerPack != null && stickerPack.getStickers() != null) {
            for (Sticker sticker : stickerPack.getStickers()) {
                // The emoji list is joined with commas, so ["a","b"] becomes "a,b". A null list
                // gives an empty string.
                String emojis = sticker.emojis == null ? "" : TextUtils.join(",", sticker.emojis);
                cursor.addRow(new Object[]{sticker.imageFileName, emojis});
            }
        }
        setNotificationUri(cursor, uri);
        return cursor;
    }

    private void setNotificationUri(MatrixCursor cursor, Uri uri) {
        // The context is null before the provider is attached; the cursor is then returned without
        // a notification Uri.
        Context context = getContext();
        if (context != null) {
            cursor.setNotificationUri(context.getContentResolver(), uri);
        }
    }

    private StickerPack findPack(String identifier) {
        if (identifier == null) {
            return null;
        }
        // A linear scan over the freshly rebuilt list, so every lookup reads the pack files again.
        for (StickerPack stickerPack : getStickerPackList()) {
            if (identifier.equals(stickerPack.identifier)) {
                return stickerPack;
            }
        }
        return null;
    }

    /**
     * The file of a pack's tray icon or sticker. Only names that belong to the pack are served, and
     * they are looked up in the created-packs folder first, then in the downloaded-packs folder.
     */
    private File findAssetFile(String identifier, String fileName) {
        StickerPack stickerPack = findPack(identifier);
        Context context = getContext();
        // Refuses any name the pack does not list as its tray icon or one of its stickers, before
        // any path is built.
        if (stickerPack == null || context == null || !belongsToPack(stickerPack, fileName)) {
            return null;
        }
        String[] directories = {
                Constants.INSTANCE.getCustomStickerPackDirectory(context),
                Constants.INSTANCE.getDownloadedStickerPackDirectory(context)
        };
        for (String directory : directories) {
            // The path is <directory><identifier>/<fileName>. The first regular file found wins,
            // so a created-pack file takes precedence over a downloaded one with the same path.
            File file = new File(new File(directory + identifier), fileName);
            if (file.isFile()) {
                return file;
            }
        }
        return null;
    }

    private static boolean belongsToPack(StickerPack stickerPack, String fileName) {
        // An exact, case-sensitive match against the tray icon first, then against each sticker's
        // file name.
        if (fileName.equals(stickerPack.trayImageFile)) {
            return true;
        }
        if (stickerPack.getStickers() != null) {
            for (Sticker sticker : stickerPack.getStickers()) {
                if (fileName.equals(sticker.imageFileName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The created, downloaded and app pack files, then the inserted packs; a pack identifier is
     * listed once, from the first source that has it.
     */
    private List<StickerPack> getStickerPackList() {
        // The LinkedHashMap keeps the first-seen order and one entry per identifier.
        Map<String, StickerPack> packs = new LinkedHashMap<>();
        Context context = getContext();
        if (context != null) {
            String[] files = {
                    Constants.INSTANCE.getCustomStickerPackDirectory(context) + Constants.CONTENT_JSON,
                    Constants.INSTANCE.getDownloadedStickerPackDirectory(context) + Constants.CONTENT_JSON,
                    Constants.INSTANCE.getAppStickerPackDirectory(context) + Constants.CONTENT_JSON
            };
            for (String path : files) {
                File file = new File(path);
                // A missing file is skipped without logging.
                if (!file.isFile()) {
                    continue;
                }
                // try-with-resources closes the stream, since the parser leaves that to its
                // caller.
                try (InputStream inputStream = new FileInputStream(file)) {
                    for (StickerPack stickerPack : ContentFileParser.parseStickerPacks(inputStream)) {
                        // Null packs and packs without an identifier are dropped. If pack p1 is in
                        // both the created and the downloaded file, the created one is kept.
                        if (stickerPack != null && stickerPack.identifier != null && !packs.containsKey(stickerPack.identifier)) {
                            packs.put(stickerPack.identifier, stickerPack);
                        }
                    }
                } catch (Exception e) {
                    // One unreadable or malformed file is logged and skipped. Parsing finishes
                    // before any pack is added, so a failing file adds none of its packs.
                    Log.e(TAG, "Cannot read " + path, e);
                }
            }
        }
        // Inserted packs come after all file packs, and only for identifiers that no file holds.
        synchronized (insertedPacks) {
            for (Map.Entry<String, StickerPack> entry : insertedPacks.entrySet()) {
                if (!packs.containsKey(entry.getKey())) {
                    packs.put(entry.getKey(), entry.getValue());
                }
            }
        }
        // A copy is returned, so callers iterate it without holding the lock.
        return new ArrayList<>(packs.values());
    }
}
