// Stand-in for PRDownloader's DownloadRequest (com.downloader.request): start() fetches the url with
// OkHttp on a background thread into dirPath/fileName (written to "<fileName>.temp" first, then
// renamed, so a half-written file never carries the final name) and reports the outcome to the
// listener on the main thread.
package com.downloader.request;

import android.os.Handler;
import android.os.Looper;

import com.downloader.Error;
import com.downloader.OnDownloadListener;
import com.downloader.PRDownloader;
import com.downloader.PRDownloaderConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class DownloadRequest {
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3, runnable -> {
        Thread thread = new Thread(runnable, "PRDownloader");
        thread.setDaemon(true);
        return thread;
    });
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    private final String url;
    private final String dirPath;
    private final String fileName;
    private final int downloadId;

    DownloadRequest(DownloadRequestBuilder builder) {
        this.url = builder.url;
        this.dirPath = builder.dirPath;
        this.fileName = builder.fileName;
        // Ids come from a running count starting at 1, so asking twice for the same url, folder
        // and file name gives two different ids in this stub, unlike PRDownloader, which derives
        // the id from those three values and so gives the same id again.
        this.downloadId = NEXT_ID.getAndIncrement();
    }

    /** Starts the download and returns its id at once. */
    public int start(OnDownloadListener listener) {
        EXECUTOR.execute(() -> {
            Error error = download();
            new Handler(Looper.getMainLooper()).post(() -> {
                if (listener == null) {
                    return;
                }
                if (error == null) {
                    listener.onDownloadComplete();
                } else {
                    listener.onError(error);
                }
            });
        });
        return downloadId;
    }

    private Error download() {
        PRDownloaderConfig config = PRDownloader.getConfig();
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(config.getConnectTimeout(), TimeUnit.MILLISECONDS)
                .readTimeout(config.getReadTimeout(), TimeUnit.MILLISECONDS)
                .build();
        Request request = new Request.Builder()
                .url(url)
                .header("User-Agent", config.getUserAgent())
                .build();
        File directory = new File(dirPath);
        File target = new File(directory, fileName);
        File temp = new File(directory, fileName + ".temp");
        try (Response response = client.newCall(request).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                return new Error(true, response.code(), null);
            }
            if (!directory.isDirectory() && !directory.mkdirs()) {
                throw new IOException("Cannot create " + directory);
            }
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(temp)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
            if (target.exists() && !target.delete()) {
                throw new IOException("Cannot replace " + target);
            }
            if (!temp.renameTo(target)) {
                throw new IOException("Cannot rename " + temp + " to " + target);
            }
            return null;
        } catch (Exception e) {
            temp.delete();
            return new Error(false, 0, e);
        }
    }
}
