// Stand-in for the PRDownloader library (com.downloader), which no registry serves: the entry point
// that keeps the configuration and starts downloads. Only the members the app calls; downloads run
// for real through OkHttp (see request.DownloadRequest).
package com.downloader;

import android.content.Context;

import com.downloader.request.DownloadRequestBuilder;

public final class PRDownloader {

    private static volatile PRDownloaderConfig config = PRDownloaderConfig.newBuilder().build();

    private PRDownloader() {
    }

    /** Sets the timeouts and user agent of every later download. */
    public static void initialize(Context context, PRDownloaderConfig downloaderConfig) {
        config = downloaderConfig;
    }

    public static PRDownloaderConfig getConfig() {
        return config;
    }

    /** A request for url, to be saved as dirPath/fileName. */
    public static DownloadRequestBuilder download(String url, String dirPath, String fileName) {
        return new DownloadRequestBuilder(url, dirPath, fileName);
    }
}
