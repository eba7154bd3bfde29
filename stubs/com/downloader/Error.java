// Stand-in for PRDownloader's Error (com.downloader): why a download failed, either an HTTP status
// the server answered with or a connection/file failure.
package com.downloader;

public final class Error {
    private final boolean serverError;
    private final int responseCode;
    private final Exception connectionException;

    public Error(boolean serverError, int responseCode, Exception connectionException) {
        this.serverError = serverError;
        this.responseCode = responseCode;
        this.connectionException = connectionException;
    }

    @Override
    public String toString() {
        return serverError ? "Server error " + responseCode : "Connection error " + connectionException;
    }
}
