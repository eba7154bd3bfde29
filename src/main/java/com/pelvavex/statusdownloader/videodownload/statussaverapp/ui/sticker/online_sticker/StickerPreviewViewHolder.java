/*
 * Holds one row of a RecyclerView sticker preview list. It looks up the ImageView with id
 * sticker_preview once, when the holder is created, so adapters can bind images through the getter
 * without repeating the lookup.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.sticker.online_sticker;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvavex.statusdownloader.videodownload.statussaverapp.R;

public final class StickerPreviewViewHolder extends RecyclerView.ViewHolder {
    private final ImageView stickerPreviewView;

    public StickerPreviewViewHolder(View itemView) {
        super(itemView);
        View view = itemView.findViewById(R.id.sticker_preview);
        this.stickerPreviewView = (ImageView)view;
    }

    public final ImageView getStickerPreviewView() {
        return this.stickerPreviewView;
    }
}
