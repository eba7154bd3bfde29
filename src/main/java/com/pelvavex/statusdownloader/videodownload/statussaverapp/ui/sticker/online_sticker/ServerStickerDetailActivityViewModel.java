/*
 * Fetches one category's sticker files and keeps the result in this ViewModel's own LiveData,
 * unlike Repository, whose holder is shared by every caller. getAllSticker logs the category name
 * and enqueues a Retrofit call. The callback later replaces the held EndSticker with the dir list,
 * an empty list or an error. Observers read through menuSelectL, which is the same object as
 * menuSelectM typed read-only.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.sticker.online_sticker;

import kotlin.jvm.internal.Intrinsics;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ServerStickerDetailActivityViewModel extends ViewModel {

    /**
     * Seeded with an empty list so an observer attached before any response still receives a
     * value.
     */
    private final MutableLiveData<EndSticker> menuSelectM = new MutableLiveData<>(new EndSticker(new ArrayList<Dir>()));

    /**
     * Same instance as menuSelectM, exposed as LiveData so observers cannot set values through it.
     */
    private final LiveData<EndSticker> menuSelectL = menuSelectM;
    private String stickerDetailViewModelTag = "stickerDetailViewModelTag";

    public final LiveData<EndSticker> getMenuSelectL() {
        return menuSelectL;
    }

    public final MutableLiveData<EndSticker> getMenuSelectM() {
        return menuSelectM;
    }

    public final String getStickerDetailViewModelTag() {
        return stickerDetailViewModelTag;
    }

    public final void setStickerDetailViewModelTag(String stickerDetailViewModelTag) {
        Intrinsics.checkNotNullParameter(stickerDetailViewModelTag, "<set-?>");
        this.stickerDetailViewModelTag = stickerDetailViewModelTag;
    }

    /**
     * catName is passed unchanged as the url of the sticker request. getEndStickerFile already
     * catches everything itself, so these handlers guard little beyond the log line.
     */
    public final void getAllSticker(String catName) {
        Intrinsics.checkNotNullParameter(catName, "catName");
        try {
            // Never runs; lets the IOException handler below compile.
            if (false) {
                throw (IOException) null;
            }
            Log.d("tracking", "catName calling 2-----------" + catName);
            getEndStickerFile(catName);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (ConcurrentModificationException e) {
            e.printStackTrace();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles responses the same way as Repository.getEndStickerFile, but writes results to this
     * ViewModel's own holder.
     */
    private final void getEndStickerFile(final String url) {
        try {
            // Never runs; lets the IOException handler below compile.
            if (false) {
                throw (IOException) null;
            }
            ApiClient.INSTANCE.getApiService().getSticker(url).enqueue(new Callback<EndSticker>() {
                public void onResponse(Call<EndSticker> call, Response<EndSticker> response) {
                    Intrinsics.checkNotNullParameter(call, "call");
                    Intrinsics.checkNotNullParameter(response, "response");
                    // An HTTP error status replaces the value with an empty list.
                    if (response.isSuccessful()) {
                        // Success with a null body or null dir list leaves the current value
                        // unchanged, so the view keeps its previous list.
                        if (response.body() != null && response.body().getDir() != null) {
                            MutableLiveData<EndSticker> menuSelect = getMenuSelectM();
                            EndSticker body = (EndSticker) response.body();
                            ArrayList<Dir> dir = body != null ? body.getDir() : null;
                            // setValue must run on the main thread; the new EndSticker carries
                            // only the dir list.
                            menuSelect.setValue(new EndSticker(dir));
                            String tag = getStickerDetailViewModelTag();
                            Log.d(tag, new StringBuilder("onResponse 3------------------  ").append(response.body() != null && response.body().getDir() != null ? response.body().getDir().size() : null).append(" with ").append(url).toString());
                        }
                    } else getMenuSelectM().setValue(new EndSticker(new ArrayList<Dir>()));
                }

                public void onFailure(Call<EndSticker> call, Throwable t) {
                    Intrinsics.checkNotNullParameter(call, "call");
                    Intrinsics.checkNotNullParameter(t, "t");
                    // Failures post an EndSticker carrying the Throwable, replacing any list shown
                    // before.
                    getMenuSelectM().postValue(new EndSticker(t));
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (ConcurrentModificationException e) {
            e.printStackTrace();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
