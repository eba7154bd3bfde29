/*
 * Handles storage and hand-off of sticker packs for the sticker screens. It downloads pack images
 * and tray icons from a server into the downloaded-packs folder, and compresses images the user
 * picks into the custom-packs folder. It reads and writes a CustomContents.json index in each of
 * three pack directories (app, custom and downloaded) through ContentFileParser and Gson. Server
 * downloads run asynchronously and only start a media scan when they finish, so callers get file
 * names before the files exist. Finished packs are inserted into StickerContentProvider or offered
 * to an external sticker app by intent.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.sticker.online_sticker;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

import com.google.gson.Gson;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.R;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.ExtensionKt;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.Writer;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import kotlin.io.CloseableKt;

import com.downloader.Error;
import com.downloader.OnDownloadListener;
import com.downloader.request.DownloadRequest;
import com.downloader.request.DownloadRequestBuilder;

public final class StickerManager {

    /**
     * Single shared instance; the constructor is private, so callers go through INSTANCE. The
     * fields below are static, so their values are shared no matter how the class is reached.
     */
    public static final  StickerManager INSTANCE = new StickerManager();
    /**
     * Three in-memory pack containers, one per storage area. Only the getters and setters at the
     * end of the class touch them, so each stays null until a caller sets it.
     */
    private static CustomStickerPackContainer customStickerPackContainer = null;
    private static CustomStickerPackContainer stickerPackContainer=null;
    private static CustomStickerPackContainer downloadStickerPackContainer = null;

    static String stickerManagerTag = "stickerManagerTag";

    public final void createStickerPackTrayIconFileForServer(String StickerPackIdentifier,
                                                             String stickerPath,
                                                             String trayIconFileName,
                                                             String BASE_URL_TRY,
                                                             final Context context) throws MalformedURLException {
        // Builds the icon address from the pack id. For example, base + "my pack" + ".png" becomes
        // base + "my%20pack.png" after the space replacement below.
        String ReceivedUrl = BASE_URL_TRY+StickerPackIdentifier+".png";
        Log.i(stickerManagerTag, "ReceivedUrl " + ReceivedUrl + ":");

        // Encode spaces so the URL stays valid
        String formattedUrlString = ReceivedUrl.replace(" ", "%20");

        // Parsing through URL throws MalformedURLException for an invalid address before any
        // download starts; toString gives back the same text.
        String downloadUrlw = new URL(formattedUrlString).toString();


        DownloadRequestBuilder downloadRequestw = new DownloadRequestBuilder(downloadUrlw, stickerPath, trayIconFileName);

        DownloadRequest downloadTaskw = downloadRequestw.build();
        String finalPathToSticker = stickerPath;
        String finalTrayIcon = trayIconFileName;
        // start returns at once and the listener fires later, so this method returns before the
        // icon is on disk. Failures reach only onError.
        downloadTaskw.start(new OnDownloadListener() {
            @Override
            public void onDownloadComplete() {

                String [] files = new String[1];
                files[0] = finalPathToSticker + finalTrayIcon;

                // Registers the finished file with the media scanner so media queries can see it;
                // the callback only logs the scanned path and its uri.
                MediaScannerConnection.scanFile(context, files, null, (path, uri) -> {
                    Log.i(stickerManagerTag, "Scanned " + path + ":");
                    Log.i(stickerManagerTag, "-> uri=" + uri);
                });


            }


            @Override
            public void onError(Error error) {

            }
        });


    }

    public final List<Sticker> saveStickerPackFilesLocallyFromServer(String folderIdentifier,
                                                          List<Dir> listOfImages,
                                                          Context context,
                                                          String BASE_URL) throws MalformedURLException{
        // The pack folder is the downloaded-packs directory string with the identifier appended
        // directly. No separator is added, so the layout depends on how that directory string
        // ends.
        String pathToSticker =
                Constants.INSTANCE.getDownloadedStickerPackDirectory(context) + folderIdentifier;
        List<Sticker> stickerList = new ArrayList();

        File file = new File(pathToSticker);
        // mkdir creates only the last folder and its result is ignored, so the parent directory
        // must already exist.
        if (!file.exists()) {
            file.mkdir();
        }
       // A null list yields an empty sticker list; only the folder is created.
       if(listOfImages!=null) {
           for (Dir sourceUriw : listOfImages) {
               // Each image gets a fresh random .webp name, and its Sticker is added before its
               // download starts. The returned list therefore holds one entry per listed image, in
               // order, whether or not that download later succeeds.
               String stickerImageFileName = FileHandling.INSTANCE.generateRandomIdentifier() + ".webp";
               Sticker sticker = new Sticker(stickerImageFileName,
                       new ArrayList());
               stickerList.add(sticker);

               String Murl = BASE_URL+(sourceUriw != null ? sourceUriw.getFile() : null);

               // Encode spaces so the URL stays valid
               String formattedUrlString = Murl.replace(" ", "%20");

               // A malformed address throws here and ends the loop. Downloads already started keep
               // running, and no list is returned.
               String downloadUrlw = new URL(formattedUrlString).toString();

               DownloadRequestBuilder downloadRequestw = new DownloadRequestBuilder(downloadUrlw, pathToSticker, stickerImageFileName);

               DownloadRequest downloadTaskw = downloadRequestw.build();
               // Each download finishes on its own. Completion only triggers a media scan of
               // pathToSticker joined with the file name.
               downloadTaskw.start(new OnDownloadListener() {
                   @Override
                   public void onDownloadComplete() {

                       String [] files = new String[1];
                       files[0] = pathToSticker + stickerImageFileName;

                       MediaScannerConnection.scanFile(context, files, null, (path, uri) -> {
                           Log.i(stickerManagerTag, "Scanned " + path + ":");
                           Log.i(stickerManagerTag, "-> uri=" + uri);
                       });


                   }


                   @Override
                   public void onError(Error error) {

                   }
               });

           }
       }
        return stickerList;

    }


    private StickerManager(){
    }


    private  final void saveStickerFilesLocally(Sticker sticker, Uri stickerImageUri, String pathToSticker, Context context, Bitmap.CompressFormat format) throws IOException{
        // Builds the target Uri by parsing the folder path plus "/" and the sticker's file name,
        // so that createStickerImageFile can read the plain path back through getPath.
        Uri stickerSavePathUri = Uri.parse(pathToSticker + "/" + sticker.imageFileName);
        createStickerImageFile(stickerImageUri, stickerSavePathUri, context, format);
    }


    /**
     * Add stickerPack to Whatsapp
     */
    public final void addStickerPackToWhatsApp(String identifier, String stickerPackName, Activity context) {
        // The extras carry the pack id, this app's sticker provider authority and the display
        // name, so the receiving app can query the pack from that provider.
        Intent intent = new Intent();
        intent.setAction("com.whatsapp.intent.action.ENABLE_STICKER_PACK");
        intent.putExtra("sticker_pack_id", identifier);
        intent.putExtra("sticker_pack_authority", "com.pelvavex.statusdownloader.videodownload.statussaverapp.stickercontentprovider");
        intent.putExtra("sticker_pack_name", stickerPackName);
        try {
            String string = context.getString(R.string.add_to_whatsapp);
            // The chooser lets the user pick which app handles the action. Request code 200 is the
            // code the activity receives in onActivityResult.
            context.startActivityForResult(Intent.createChooser(intent, string), 200);
        } catch (Exception e) {
            // Any failure to start the chooser, such as no app handling the action, is logged and
            // shown to the user as a toast instead of being thrown.
            Log.d(stickerManagerTag, "addStickerPackToWhatsApp: ");
            String message = context.getString(R.string.some_error_occurred_please_try_again);
            ExtensionKt.showActivityToast(context, message);
        }
    }

    /**
     * Compresses the source image through ImageHandling with the arguments 70, 512, 512 and the
     * given format, then writes the bytes to destinyUri's path, replacing any existing file.
     */
    public final void createStickerImageFile(Uri sourceUri, Uri destinyUri, Context context, Bitmap.CompressFormat format) throws IOException {
        String path = destinyUri.getPath();
        // A Uri with no path part writes nothing and returns silently.
        if (path == null) {
            return;
        }


        File file = new File(path);
        byte[] imageByte = ImageHandling.INSTANCE.compressImageToBytes(
                sourceUri, 70, 512, 512, context, format);
        FileOutputStream fos = new FileOutputStream(file);
        fos.write(imageByte);
        fos.flush();
        fos.close();


    }

    /**
     * Same flow as createStickerImageFile, but fixed to PNG with the arguments 80, 96, 96, for the
     * pack's tray icon.
     */
    public final void createStickerPackTrayIconFile(Uri sourceUri, Uri destinyUri, Context context) throws IOException {
        String path = destinyUri.getPath();
        if (path == null) {
            return;
        }


        File file = new File(path);
        byte[] imageByte = ImageHandling.INSTANCE.compressImageToBytes(
                sourceUri, 80, 96, 96, context, Bitmap.CompressFormat.PNG);
        FileOutputStream fos = new FileOutputStream(file);
        fos.write(imageByte);
        fos.flush();
        fos.close();
    }

    /**
     * Reads the app-pack index. Any failure, such as a missing file or a parse error, returns an
     * empty list.
     */
    public final List<StickerPack> getAppStickerPackListFromContent(Context context) {
        List stickerPacks = (new ArrayList());

        List other = null;

        try {
            File file = new File(Constants.INSTANCE.getAppStickerPackDirectory(context)+"/CustomContents.json");
            if(file.exists()){

                InputStream contentsInputStream = new FileInputStream(file);

                // parseFailure lets closeFinally attach a close error to the parse error instead
                // of hiding it. The rethrow then reaches the outer catch.
                Throwable parseFailure = null;
                other = null;
                try {
                    other = (List) ContentFileParser.parseStickerPacks(contentsInputStream);
                } catch (Throwable parseError) {
                    parseFailure = parseError;
                    throw parseError;
                } finally {
                    // Closes the stream, attaching any parse failure
                    CloseableKt.closeFinally(contentsInputStream, parseFailure);
                }


            }else{
                // When the index is absent, initializeDir is called and then the same path is
                // read. If that call does not produce the file, the FileInputStream throws and the
                // empty list is returned.
                FileHandling.INSTANCE.initializeDir(context);
                InputStream contentsInputStream = new FileInputStream(file);

                Throwable parseFailure = null;
                other = null;
                try {
                    other = (List) ContentFileParser.parseStickerPacks(contentsInputStream);
                } catch (Throwable parseError) {
                    parseFailure = parseError;
                    throw parseError;
                } finally {
                    // Closes the stream, attaching any parse failure
                    CloseableKt.closeFinally(contentsInputStream, parseFailure);
                }
            }
        } catch (Throwable error) {
            error.printStackTrace();
            // other is still null whenever parsing threw, so the empty list replaces it. A parse
            // that succeeded before the close failed keeps its result.
            if (other == null) {
                other = stickerPacks;
            }
        }

        return (List<StickerPack>) other;
    }

    public final CustomStickerPackContainer getCustomStickerPackContainer() {
        return customStickerPackContainer;
    }

    /**
     * Reads the custom-pack index. A missing file or any error yields an empty list, and no
     * directory is created.
     */
    public final List<StickerPack> getCustomStickerPackListFromContent(Context context) {
        List stickerPacks = (new ArrayList());

        try {
            File file = new File(Constants.INSTANCE.getCustomStickerPackDirectory(context)+"/CustomContents.json");
            if(file.exists()){

                List<StickerPack> other = ContentFileParser.parseStickerPacks(new FileInputStream(file));
                stickerPacks = other;


            }
        } catch (Throwable error) {
            error.printStackTrace();
        }

        return (List<StickerPack>) stickerPacks;
    }

    public final CustomStickerPackContainer getDownloadStickerPackContainer() {
        return downloadStickerPackContainer;
    }

    /**
     * Same as the custom reader, but over the downloaded-packs directory.
     */
    public final List<StickerPack> getDownloadStickerPackListFromContent(Context context) {
        List stickerPacks = (new ArrayList());

        try {
            File file = new File(Constants.INSTANCE.getDownloadedStickerPackDirectory(context)+"/CustomContents.json");
            if(file.exists()){

                List<StickerPack> other = ContentFileParser.parseStickerPacks(new FileInputStream(file));
                stickerPacks = other;


            }
        } catch (Throwable error) {
            error.printStackTrace();
        }

        return (List<StickerPack>) stickerPacks;
    }

    public final CustomStickerPackContainer getStickerPackContainer() {
        return stickerPackContainer;
    }

    /**
     * Serializes the whole pack with Gson into a single "stickerPack" value and inserts it through
     * the content resolver. The result is whatever Uri the provider's insert returns.
     */
    public final Uri insertStickerPackInContentProvider(StickerPack stickerPack, Context context) {
        ContentValues values = new ContentValues();
        Gson gsonBuilder = new Gson();
        String stickerPackJson = gsonBuilder.toJson(stickerPack);
        values.put("stickerPack", stickerPackJson);

        Uri tempUri = context.getContentResolver().insert(StickerContentProvider.AUTHORITY_URI, values);
        return tempUri;
    }



    /**
     * Writes the app container as JSON over CustomContents.json. FileWriter truncates the existing
     * file, so the whole index is replaced; getAppStickerPackListFromContent reads it back.
     */
    public final void saveAppStickerPackJsonFile(CustomStickerPackContainer container, Context context) throws IOException {
        String contentJson = (new Gson()).toJson(container);
        File filePath = new File(
                Constants.INSTANCE.getAppStickerPackDirectory(context)+"/CustomContents.json");
        Log.d(stickerManagerTag, "saveDownloadStickerPackJsonFile: "+ filePath);

        Writer writer = new BufferedWriter(new FileWriter(filePath));
        writer.write(contentJson);
        writer.close();
    }
    /**
     * Replaces the custom-pack index that getCustomStickerPackListFromContent reads.
     */
    public final void saveCustomStickerPackJsonFile(CustomStickerPackContainer container, Context context) throws IOException {
        String contentJson = (new Gson()).toJson(container);
        File filePath = new File(
                Constants.INSTANCE.getCustomStickerPackDirectory(context)+"/CustomContents.json");

        Writer writer = new BufferedWriter(new FileWriter(filePath));
        writer.write(contentJson);
        writer.close();
    }

    /**
     * Replaces the downloaded-pack index that getDownloadStickerPackListFromContent reads.
     */
    public final void saveDownloadStickerPackJsonFile(CustomStickerPackContainer container, Context context) throws IOException {
        String contentJson = (new Gson()).toJson(container);
        File filePath = new File(
                Constants.INSTANCE.getDownloadedStickerPackDirectory(context)+"/CustomContents.json");

        Writer writer = new BufferedWriter(new FileWriter(filePath));
        writer.write(contentJson);
        writer.close();
    }

    /**
     * Local counterpart of saveStickerPackFilesLocallyFromServer. Each picked image is compressed
     * and written synchronously before its Sticker is added, so an IOException stops the loop and
     * leaves the files already written in the folder.
     */
    public final List<Sticker> saveStickerPackFilesLocally(String folderIdentifier,
                                                           List<? extends Uri> listOfImagesUri,
                                                           Context context,
                                                           Bitmap.CompressFormat format) throws IOException{
        String pathToSticker =
                Constants.INSTANCE.getCustomStickerPackDirectory(context) + folderIdentifier;
        List<Sticker> stickerList = new ArrayList();

        File file = new File(pathToSticker);
        if (!file.exists()) {
            file.mkdir();
        }

        // The list must be non-null; iterating over null throws NullPointerException.
        for (Uri sourceUri : listOfImagesUri) {
            String stickerImageFileName = FileHandling.INSTANCE.generateRandomIdentifier() + ".webp";
            Sticker sticker = new Sticker(stickerImageFileName,
                    new ArrayList());

            saveStickerFilesLocally(sticker, sourceUri, pathToSticker, context, format);
            stickerList.add(sticker);
        }

        return stickerList;
    }


    /**
     * Replaces the shared container that every caller of getCustomStickerPackContainer sees; the
     * reference is stored as given.
     */
    public final void setCustomStickerPackContainer(CustomStickerPackContainer customStickerPackContainer) {
        StickerManager.customStickerPackContainer = customStickerPackContainer;
    }

    public final void setDownloadStickerPackContainer(CustomStickerPackContainer downloadStickerPackContainer) {
        StickerManager.downloadStickerPackContainer = downloadStickerPackContainer;
    }

    public final void setStickerPackContainer(CustomStickerPackContainer stickerPackContainer) {
        StickerManager.stickerPackContainer = stickerPackContainer;
    }
}
