/*
 * Stateless file helpers for the sticker feature, reached through the INSTANCE singleton. They
 * create the three sticker-pack folders, each with an empty CustomContents.json. They also label a
 * folder's total size, turn a content URI into a file path, delete an image both on disk and from
 * MediaStore, and build random identifiers. The methods that touch paths catch and print their own
 * failures instead of throwing.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.sticker.online_sticker;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.PrintWriter;
import java.util.Random;

public final class FileHandling {

    public static final FileHandling INSTANCE = new FileHandling();

    private FileHandling() {
    }

    /**
     * Sums byte lengths recursively. A plain file counts its own length; a directory whose listing
     * returns null adds nothing. A path that does not exist gives 0, because File.length returns 0
     * for it.
     */
    private final long getFolderSize(File directory) {
            long length = 0;
            if (directory.isDirectory()) {
                File[] files = directory.listFiles();
                if (files != null) {
                    for (File childFile : files) {
                        FileHandling fileHandling = INSTANCE;
                        Intrinsics.checkNotNullExpressionValue(childFile, "childFile");
                        length += fileHandling.getFolderSize(childFile);
                    }
                }
            } else {
                length = directory.length();
            }
            return length;
        }

    public final void deleteFile(Uri imageUri, Context context) {
        Intrinsics.checkNotNullParameter(imageUri, "imageUri");
        Intrinsics.checkNotNullParameter(context, "context");
        try {
            // A URI with no path is skipped entirely, so neither the file nor the MediaStore row
            // is touched.
            String path = imageUri.getPath();
            if (path == null) {
                return;
            }
            File imageFile = new File(path);
            if (imageFile.exists()) {
                imageFile.delete();
            }
            // Removes the MediaStore row whose _data column equals the path, even when the file
            // did not exist on disk.
            context.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_data=?", new String[]{imageUri.getPath()});
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    public final String generateRandomIdentifier() {
        Random random = new Random();
        StringBuilder generatedIdentifier = new StringBuilder();
        char[] chars = "abcdefghijklmnopqrstuvwxyz0123456789".toCharArray();
        for (int i = 0; i < 20; i++) {
            generatedIdentifier.append(chars[random.nextInt(35)]);
        }
        String generatedString = generatedIdentifier.toString();
        Intrinsics.checkNotNullExpressionValue(generatedString, "generatedIdentifier.toString()");
        return generatedString;
    }

    public final String getFolderSizeLabel(String folderPath) {
        Intrinsics.checkNotNullParameter(folderPath, "path");
        long folderSize = getFolderSize(new File(folderPath));
        // Integer division truncates. For example, 1,572,864 bytes gives 1536 KB, which reaches
        // 1024, so the label is "1 MB"; 1,000 bytes gives "0 KB".
        long sizeInKB = folderSize / 1024;
        return (sizeInKB >= 1024 ? (sizeInKB / 1024) + " MB" : sizeInKB + " KB");
    }

    public final String getImageRealPathFromURI(Context context, Uri uri) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(uri, "contentUri");
        String result = "";
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            // Queries only the DATA column. A null cursor means the provider returned nothing, so
            // the URI's own path is used instead, or an empty string if it has none.
            Cursor cursor = context.getContentResolver().query(uri, proj, null, null, null);
            if (cursor == null) {
                result = uri.getPath();
                if (result == null) {
                    result = "";
                }
            } else {
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                // Only the first row is read. An exception here, for example from an empty cursor
                // or a null string, leaves the result empty.
                cursor.moveToFirst();
                result = cursor.getString(column_index);
                Intrinsics.checkNotNullExpressionValue(result, "cursor.getString(columnIndex)");
                cursor.close();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            result = "";
        }
        return result;
    }

    public final void initializeDir(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        try {
            Constants constants = Constants.INSTANCE;
            // Constants supplies the three folder paths, and each folder is checked on its own, so
            // an existing folder is left as it is.
            File stickerPackDir = new File(constants.getAppStickerPackDirectory(context));
            File stickerPackDirCustom = new File(constants.getCustomStickerPackDirectory(context));
            File stickerPackDirDownload = new File(constants.getDownloadedStickerPackDirectory(context));
            PrintWriter printWriter;
            // If Sticker Pack Files and Data Wasn't Found
            if (!stickerPackDir.exists()) {
                // The skeleton file is written only inside this branch, so it is created just when
                // the folder itself was missing.
                stickerPackDir.mkdirs();
                String contentJsonApp = constants.getAppStickerPackDirectory(context) + "/CustomContents.json";
                File contentExist = new File(contentJsonApp);
                Log.d("contentJsonDownload", "contentJsonApp: " + contentJsonApp);
                if (!contentExist.exists()) {
                    printWriter = new PrintWriter(contentJsonApp);
                    // Writes blank store links and an empty pack list, the same three fields that
                    // the pack containers carry.
                    printWriter.write("{\"androidPlayStoreLink\": \"\",\"iosAppStoreLink\": \"\",\"stickerPacks\": [ ]}");
                    printWriter.close();
                }
            }

            if (!stickerPackDirCustom.exists()) {
                stickerPackDirCustom.mkdirs();
                String contentJsonCustom = constants.getCustomStickerPackDirectory(context) + "/CustomContents.json";
                File contentExist = new File(contentJsonCustom);
                if (!contentExist.exists()) {
                    Log.d("contentJsonDownload", "contentJsonCustom: " + contentJsonCustom);
                    printWriter = new PrintWriter(contentJsonCustom);
                    printWriter.write("{\"androidPlayStoreLink\": \"\",\"iosAppStoreLink\": \"\",\"stickerPacks\": [ ]}");
                    printWriter.close();
                }
            }

            if (!stickerPackDirDownload.exists()) {
                stickerPackDirDownload.mkdirs();
                String contentJsonDownload = constants.getDownloadedStickerPackDirectory(context) + "/CustomContents.json";
                File contentExist = new File(contentJsonDownload);
                if (!contentExist.exists()) {
                    Log.d("contentJsonDownload", "contentJsonDownload: " + contentJsonDownload);
                    printWriter = new PrintWriter(contentJsonDownload);
                    printWriter.write("{\"androidPlayStoreLink\": \"\",\"iosAppStoreLink\": \"\",\"stickerPacks\": [ ]}");
                    printWriter.close();
                }
            }
        } catch (Exception ex) {
            // One failure, such as a file that PrintWriter cannot open, also skips any folders not
            // yet handled.
            ex.printStackTrace();
        }

    }
}
