/*
 * Fills one category row's horizontal strip with sticker thumbnails. Each item's image is loaded
 * with Glide from a server URL built from the pack name and the sticker's file name. Tapping any
 * thumbnail opens ServerStickerDetailActivity for the whole pack rather than for the single
 * sticker.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.sticker.online_sticker

import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ImageItemBinding
import com.bumptech.glide.Glide
import com.pelvavex.statusdownloader.videodownload.statussaverapp.R
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.logAnalyticsEvent
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.setOnClickHandler
import java.io.File
import com.bumptech.glide.load.engine.DiskCacheStrategy

/**
 * name is the category's mainCategory name as passed by OnlineStickerViewAdapter; it serves both
 * as a URL path segment and as the extra sent to the detail screen.
 */
class OnlineSubStickerViewAdapter(
    private val context: Context,
    val mainCategoryList: List<SubStickersCategory>,
    private val name: String
) : RecyclerView.Adapter<OnlineSubStickerViewAdapter.ViewHolder>() {
    inner class ViewHolder(val binding: ImageItemBinding) :
        RecyclerView.ViewHolder(binding.rootView) {}

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(
            ImageItemBinding
                .inflate(LayoutInflater.from(parent.context), parent, false)
        )

    override fun getItemCount(): Int =
        mainCategoryList.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val mainCategory = mainCategoryList[position]
        // Each sticker URL is built from the server's base URL (ApiClient's one setting), the pack
        // name and the sticker file name; a null sub-category name gives a path ending in "null".
        val url =
            ApiClient.getRootUrl() + name + File.separator + "stickers/" + mainCategory?.name
        Log.d("mainUrl", "onBindViewHolder: " + url)
        // Only names ending in ".webp" start a Glide load; for any other name no image request is
        // made.
        if (url.endsWith(".webp")) {
            context.let {
                // DiskCacheStrategy.ALL keeps both the downloaded original and the resized result
                // on disk, so a rebind after scrolling reads from cache.
                Glide.with(it)
                    .load(url)
                    .placeholder(R.drawable.sticker_loading_new)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into((holder.binding.imageView))
            }
        }
        // The handler does not use the position, so every item in the strip opens the same pack.
        holder.binding.imageView.setOnClickHandler {
            logAnalyticsEvent(
                "add_Sticker_view_click",
                "clickingViewBtn"
            )
            context?.let { it1 ->
                Intent(
                    it1,
                    ServerStickerDetailActivity::class.java
                ).apply {
                    // The pack-name extra and the category-name extra both carry the same name
                    // value.
                    putExtra(
                        "EXTRA_SERVER_STICKER_PACK_NAME",
                        name
                    )
                    putExtra(
                        "EXTRA_SERVER_CAT_NAME",
                        name
                    )
                    context.startActivity(this)
                }
            }

        }

    }
}
