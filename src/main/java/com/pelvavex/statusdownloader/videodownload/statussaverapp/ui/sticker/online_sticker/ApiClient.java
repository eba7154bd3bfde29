package com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.sticker.online_sticker;

import android.os.Handler;
import android.os.Looper;

import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class ApiClient {

    public static final String ROOT_URL = "http://203.0.113.10/status_saver/sticker_status/";
    /**
     * The one setting for the sticker server's base URL (ending in "/"): the system property of
     * this name when it is set (tests and local runs point it at the stand-in server), else
     * ROOT_URL. The catalogue, the detail screen and the preview strips all read it here.
     */
    public static final String ROOT_URL_PROPERTY = "sticker.server.url";
    public static final ApiClient INSTANCE = new ApiClient();
    private static final OkHttpClient client;
    /**
     * Responses are handed to the callbacks on the main thread, which the callers rely on (they
     * set LiveData values there). Retrofit does this by itself only when it finds the Dalvik VM,
     * so the app run on a plain JVM names the same executor.
     */
    private static final Executor mainThread = command -> new Handler(Looper.getMainLooper()).post(command);

    private ApiClient() {
    }

    public static String getRootUrl() {
        return System.getProperty(ROOT_URL_PROPERTY, ROOT_URL);
    }

    /**
     * A new Retrofit is built on every call, so a change to the URL property applies to the next
     * service created. All services share the one OkHttp client.
     */
    private final Retrofit getRetrofitInstance() {
        Retrofit build = new Retrofit.Builder().baseUrl(getRootUrl()).client(client).callbackExecutor(mainThread).addConverterFactory(GsonConverterFactory.create()).build();
        Intrinsics.checkNotNullExpressionValue(build, "Builder()\n            .b\u2026Factory.create()).build()");
        return build;
    }

    public final ApiService getApiService() {
        // Retrofit builds the implementation from ApiService's annotations at this point.
        Object create = getRetrofitInstance().create(ApiService.class);
        Intrinsics.checkNotNullExpressionValue(create, "getRetrofitInstance().cr\u2026e(ApiService::class.java)");
        return (ApiService) create;
    }

    static {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        TimeUnit unit = TimeUnit.SECONDS;
        builder.connectTimeout(30L, unit);
        builder.callTimeout(30L, unit);
        builder.readTimeout(30L, unit);
        builder.writeTimeout(30L, unit);
        client = builder.build();
    }
}
