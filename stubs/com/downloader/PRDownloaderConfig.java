// Stand-in for PRDownloader's PRDownloaderConfig (com.downloader): the timeouts and the user agent
// that PRDownloader's downloads use.
package com.downloader;

public final class PRDownloaderConfig {
    public static final int DEFAULT_READ_TIMEOUT_IN_MILLS = 20_000;
    public static final int DEFAULT_CONNECT_TIMEOUT_IN_MILLS = 20_000;
    public static final String DEFAULT_USER_AGENT = "PRDownloader";

    private final int readTimeout;
    private final int connectTimeout;
    private final String userAgent;

    private PRDownloaderConfig(Builder builder) {
        this.readTimeout = builder.readTimeout;
        this.connectTimeout = builder.connectTimeout;
        this.userAgent = builder.userAgent;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        int readTimeout = DEFAULT_READ_TIMEOUT_IN_MILLS;
        int connectTimeout = DEFAULT_CONNECT_TIMEOUT_IN_MILLS;
        String userAgent = DEFAULT_USER_AGENT;

        public Builder setReadTimeout(int readTimeout) {
            this.readTimeout = readTimeout;
            return this;
        }

        public Builder setConnectTimeout(int connectTimeout) {
            this.connectTimeout = connectTimeout;
            return this;
        }

        public Builder setUserAgent(String userAgent) {
            this.userAgent = userAgent;
            return this;
        }

        public PRDownloaderConfig build() {
            return new PRDownloaderConfig(this);
        }
    }
}
