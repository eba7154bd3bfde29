package com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.sticker.online_sticker;

import bb.w_2;

import cb.e;

import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class ApiClient {

    public static final String ROOT_URL = "http://203.0.113.10/status_saver/sticker_status/";
    public static final ApiClient INSTANCE = new ApiClient();
    private static final w_2 client;

    private ApiClient() {
    }

    private final Retrofit getRetrofitInstance() {
        Retrofit build = new Retrofit.Builder().baseUrl(ROOT_URL).client(client).addConverterFactory(GsonConverterFactory.create()).build();
        a.e.r(build, "Builder()\n            .b\u2026Factory.create()).build()");
        return build;
    }

    public final ApiService getApiService() {
        Object create = getRetrofitInstance().create(ApiService.class);
        a.e.r(create, "getRetrofitInstance().cr\u2026e(ApiService::class.java)");
        return (ApiService) create;
    }

    static {
        w_2.b_2 builder = new w_2.b_2();
        TimeUnit unit = TimeUnit.SECONDS;
        builder.t = e.c("timeout", 30L, unit);
        builder.s = e.c("timeout", 30L, unit);
        builder.u = e.c("timeout", 30L, unit);
        builder.v = e.c("timeout", 30L, unit);
        client = new w_2(builder);
    }
}
