/*
 * Retrofit endpoints for the sticker server: one request at a fixed relative path, plus two that
 * take their full or relative address per call through @Url.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.sticker.online_sticker;

import androidx.lifecycle.MutableLiveData;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface ApiService {
    @GET("indexByOwner.php")
    Call<ServerSticker> getServerSticker();

    @GET
    MutableLiveData<Call<ServerSticker>> getSubCatSticker(@Url String url);

    @GET
    Call<EndSticker> getSticker(@Url String url);
}
