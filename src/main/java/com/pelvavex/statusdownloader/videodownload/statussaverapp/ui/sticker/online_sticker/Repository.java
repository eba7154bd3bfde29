/*
 * Singleton that runs Retrofit requests for the sticker catalog and for one category's sticker
 * files, and reports results through two static LiveData holders. Each getter enqueues an
 * asynchronous call and returns its holder at once, before any response arrives. The callback
 * later replaces the held value with data, an empty list or an error. Because the holders are
 * static and shared, every observer sees the outcome of every request, and when requests overlap
 * the last callback to finish wins.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.sticker.online_sticker;

import kotlin.jvm.internal.Intrinsics;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;


import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class Repository {

        private static final String TAG = "AddStickerFragment";
        public static final Repository INSTANCE = new Repository();
        /**
         * Shared by all callers of getServerSticker. It holds no value until the first callback
         * posts one.
         */
        static final MutableLiveData<ServerSticker> serverStringData = new MutableLiveData<>();
        static final MutableLiveData<EndSticker> endStickerFileData = new MutableLiveData<>();

        /**
         * url is handed straight to the API's getSticker call, and the returned holder is the one
         * shared holder, not one per url.
         */
        public final MutableLiveData<EndSticker> getEndStickerFile(final String url) {
                Intrinsics.checkNotNullParameter(url, "url");
                ApiClient.INSTANCE.getApiService().getSticker(url).enqueue(new Callback<EndSticker>() {
                        public void onResponse(Call<EndSticker> call, Response<EndSticker> response) {
                                Intrinsics.checkNotNullParameter(call, "call");
                                Intrinsics.checkNotNullParameter(response, "response");
                                if (response.isSuccessful()) {
                                        EndSticker sticker = (EndSticker) response.body();
                                        // A successful response whose body or dir list is null
                                        // posts nothing, so observers keep whatever value was
                                        // there before.
                                        if ((sticker != null ? sticker.getDir() : null) != null) {
                                                MutableLiveData<EndSticker> liveData = Repository.endStickerFileData;
                                                EndSticker body = (EndSticker) response.body();
                                                ArrayList<Dir> dir = body != null ? body.getDir() : null;
                                                // Copies only the dir list into a fresh EndSticker,
                                                // so any other body content is dropped. setValue,
                                                // unlike postValue, must run on the main thread.
                                                liveData.setValue(new EndSticker(dir));
                                                StringBuilder builder = new StringBuilder().append("onResponse 3------------------  ");
                                                EndSticker latest = (EndSticker) response.body();
                                                // For a 12-item list this logs the prefix, then "12
                                                // with " and the url.
                                                Log.d("tracking", builder.append(latest != null && latest.getDir() != null ? latest.getDir().size() : null).append(" with ").append(url).toString());
                                        }
                                } else {
                                        // An HTTP error status posts an empty list rather than an
                                        // error, so observers cannot tell it apart from a category
                                        // with no stickers.
                                        MutableLiveData<EndSticker> liveData = Repository.endStickerFileData;
                                        ArrayList<Dir> items = new ArrayList<>();
                                        liveData.setValue(new EndSticker(items));
                                }

                        }

                        public void onFailure(Call<EndSticker> call, Throwable t) {
                                Intrinsics.checkNotNullParameter(call, "call");
                                Intrinsics.checkNotNullParameter(t, "t");
                                // Network or parsing failures post an EndSticker carrying the
                                // Throwable. postValue may be called from any thread.
                                Repository.endStickerFileData.postValue(new EndSticker(t));
                                Log.d(Repository.TAG, "onFailure: " + t.getMessage());
                        }
                });
                return endStickerFileData;
        }


        public final MutableLiveData<ServerSticker> getServerSticker() {
                Log.d(this.TAG, "Repository getServerSticker() -> called");
                // Creating the Call does not send anything; the request starts only at enqueue.
                Call<ServerSticker> call = ApiClient.INSTANCE.getApiService().getServerSticker();
                Log.d(TAG, "Repository Network call performed");
                call.enqueue(new Callback<ServerSticker>() {

                        @Override
                        public void onResponse(Call<ServerSticker> call, Response<ServerSticker> response) {
                                Intrinsics.checkNotNullParameter(call, "call");
                                Intrinsics.checkNotNullParameter(response, "response");

                                try {
                                        // The "body empty" flag is true only when the list exists
                                        // and has zero entries; a null body or null list logs
                                        // false.
                                        Log.d(TAG, new StringBuilder()
                                                .append("Repository onResponse sucessful: ")
                                                .append(response.isSuccessful())
                                                .append(" body empty: ")
                                                .append(response.body() != null && response.body().getMainCategory() != null && response.body().getMainCategory().isEmpty())
                                                .toString());
                                        boolean dataNotEmpty = false;
                                        // A non-successful HTTP response posts an empty list,
                                        // like getEndStickerFile.
                                        if (response.isSuccessful()) {
                                                if (response.body() != null && response.body().getMainCategory() != null) {
                                                        // A successful response with a non-empty list posts
                                                        // that list. A successful response with a null body,
                                                        // a null list or an empty list posts an empty list.
                                                        if (!response.body().getMainCategory().isEmpty()) {
                                                                dataNotEmpty = true;
                                                        }

                                                } else {
                                                        dataNotEmpty = false;
                                                }


                                                if (dataNotEmpty) {

                                                        serverStringData.postValue(new ServerSticker(response.body().getMainCategory()));
                                                } else {

                                                        // Collections.emptyList() is immutable, so observers
                                                        // must not try to add to it.
                                                        List<MainCategory> items = Collections.emptyList();
                                                        serverStringData.postValue(new ServerSticker(items));
                                                }

                                        } else {
                                                List<MainCategory> items = Collections.emptyList();
                                                serverStringData.postValue(new ServerSticker(items));
                                        }
                                } catch (Exception e) {
                                        e.printStackTrace();
                                }


                        }

                        @Override
                        public void onFailure(Call<ServerSticker> call, Throwable t) {
                                Intrinsics.checkNotNullParameter(call, "call");
                                Intrinsics.checkNotNullParameter(t, "t");
                                try {
                                        Log.d(TAG, "Repository onFailure error: " + t.getMessage());
                                        // The error variant leaves mainCategory null, so observers
                                        // must check getError() before reading the list.
                                        serverStringData.postValue(new ServerSticker(t));
                                } catch (Exception e) {
                                        e.printStackTrace();
                                }

                        }
                });
                // Always the same static object, returned before the response arrives.
                return serverStringData;
        }


        /**
         * Private so that INSTANCE is the only instance.
         */
        private Repository() {
        }

}
