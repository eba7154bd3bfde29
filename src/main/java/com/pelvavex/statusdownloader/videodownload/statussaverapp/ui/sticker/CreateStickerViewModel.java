/*
 * Exposes the custom sticker packs held by the StickerManager singleton as LiveData that a screen
 * can observe.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.sticker;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.sticker.online_sticker.CustomStickerPackContainer;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.sticker.online_sticker.StickerManager;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.sticker.online_sticker.StickerPack;

import java.util.List;

public final class CreateStickerViewModel extends ViewModel {

    private final MutableLiveData<List<StickerPack>> mutableLiveData = new MutableLiveData<>();

    /**
     * Reads the current container on each call and pushes its pack list into the single shared
     * LiveData; if the container or its list is null, or the read throws, the LiveData comes back
     * unchanged, so observers keep any earlier value.
     */
    public final MutableLiveData<List<StickerPack>> getStickerPack() {
        try{
            List<StickerPack> stickerPacks = null;
            CustomStickerPackContainer customStickerPackContainer = StickerManager.INSTANCE.getCustomStickerPackContainer();
            if (customStickerPackContainer != null) {
                stickerPacks = customStickerPackContainer.getStickerPacks();
            }
            List<StickerPack> it = stickerPacks;
            MutableLiveData<List<StickerPack>> mutableLiveData = this.mutableLiveData;
            if (it == null) {
                return mutableLiveData;
            }
            // LiveData.setValue must run on the main thread; from any other thread it throws, and
            // the catch below swallows that.
            mutableLiveData.setValue(it);
            return this.mutableLiveData;
        }catch (Exception e){
            e.printStackTrace();
        }
        return mutableLiveData;
    }
}
