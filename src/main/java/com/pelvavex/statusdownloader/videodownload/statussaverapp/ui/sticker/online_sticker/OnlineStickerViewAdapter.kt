/*
 * Shows a vertical list of sticker categories in which each row is one of two kinds. A category
 * named "recent" gets a row with create and recent buttons, and each of those opens another screen
 * and closes this one. Any other category gets an icon plus a horizontal strip of its stickers,
 * served by a nested OnlineSubStickerViewAdapter. Tapping the icon passes the category and its
 * position to the stickerClicked callback. updateItem recomputes an item's iconRes off the main
 * thread and rebinds that row.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.sticker.online_sticker

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.HomeOptionsBinding
import app.binding.StickerItemBinding
import model.StickerCategoryItem
import com.pelvavex.statusdownloader.videodownload.statussaverapp.R
import com.pelvavex.statusdownloader.videodownload.statussaverapp.activities.CreateStickerPackActivity
import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.sticker.StickersActivity
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.logAnalyticsEvent
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.setOnClickHandler
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.showActivityToast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The context must be an Activity because the button handlers call finish() on it;
 * mainCategoryList is read on every bind and its items are changed in place by updateItem.
 */
class OnlineStickerViewAdapter(
    private val context: Activity,
    private val mainCategoryList: List<StickerCategoryItem?>,
    private val stickerClicked: (StickerCategoryItem?, Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Chosen once per adapter at construction: API 33 and up gets the three granular media
     * permissions, older versions get external storage read and write.
     */
    val permissionArray: Array<String> =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Android 13 and above
            arrayOf(
                Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.READ_MEDIA_AUDIO
            )

        } else {
            // Below Android 13
            arrayOf(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
        }
    inner class ViewHolder(val binding: StickerItemBinding) :
        RecyclerView.ViewHolder(binding.rootView)

    inner class MyCreateViewHolder(val binding: HomeOptionsBinding) :
        RecyclerView.ViewHolder(binding.root)


    /**
     * The name match is exact and case-sensitive. A null item or null mainCategory falls to
     * ITEM_TYPE_VIEW, so such a row is bound as a sticker row.
     */
    override fun getItemViewType(position: Int): Int {
        return if (mainCategoryList[position]?.mainCategory?.name == "recent") {
            ITEM_TYPE_CREATE
        } else {
            ITEM_TYPE_VIEW
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val mainCategory = mainCategoryList[position]
        val mainCategoryItem = mainCategoryList[position]
        when (getItemViewType(position)) {
            ITEM_TYPE_VIEW -> {
                try {
                    if (holder is ViewHolder) {

                        // A null item or null iconRes passes resource id 0.
                        holder.binding.addStickerIcon.setImageResource(mainCategory?.iconRes ?: 0)


                        val subCategoryName = mainCategoryItem?.mainCategory?.name
                        val subCategory = mainCategoryItem?.mainCategory?.subCategoryDial


                        // With no name or no sub-category list, the row keeps only its icon; the
                        // nested list and the icon click handler are not set up.
                        if (subCategory == null || subCategoryName == null) return

                        val myAdapter = subCategoryName?.let {
                            OnlineSubStickerViewAdapter(
                                context,
                                subCategory,
                                it
                            )
                        }
                        try {
                            // The layout is reversed, so item 0 sits at the far end of the strip.
                            val layoutManager = LinearLayoutManager(
                                context,
                                RecyclerView.HORIZONTAL,
                                true
                            )
                            // Prefetching the whole sub-category count lets every nested item be
                            // prepared when the row is about to scroll in.
                            layoutManager.initialPrefetchItemCount =
                                subCategory.size
                            holder.binding.recyclerView.setLayoutManager(layoutManager)
                            holder.binding.recyclerView.setAdapter(myAdapter)
                            // Scrolling to size - 1 (4 for five stickers) brings the last sticker
                            // into view; the guard stops a scroll to -1 on an empty list.
                            if (subCategory.isNotEmpty()) {
                                holder.binding.recyclerView.scrollToPosition(
                                    subCategory.size - 1
                                )
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        holder.binding.addStickerIcon.setOnClickHandler {
                            logAnalyticsEvent(
                                "online_sticker_plus_sign_button",
                                "clickingPlusSign"
                            )
                            Log.d("TAG", "onBindViewHolder: ")
                            // The position is captured at bind time, so it is checked again when
                            // the click happens.
                            if (isValidIndex(position)) {
                                stickerClicked.invoke(mainCategoryList[position], position)
                            } else {
                                context.showActivityToast(context.getString(R.string.some_error_occurred_please_try_again))

                            }
                        }

                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            ITEM_TYPE_CREATE -> {
                (holder as MyCreateViewHolder).binding.createBtnText.isSelected = true
                holder.binding.recentText.isSelected = true
                holder.binding.createBtn.setOnClickListener {

                    logAnalyticsEvent(
                        "create_sticker_to_add_sticker",
                        "openingAddSticker"
                    )
                    val intent = Intent(context, CreateStickerPackActivity::class.java)
                    // The create path sends fromMain = true, while the recent path below sends
                    // fromMain = false together with isFromMain = true.
                    intent.putExtra("fromMain", true)
                    context.startActivity(intent)
                    context.finish()
                }
                holder.binding.recentBtn.setOnClickHandler {
                    logAnalyticsEvent(
                        "recent_button_sticker_click",
                        "clickingRecent"
                    )
                    val intent = Intent(context, StickersActivity::class.java)
                    intent.putExtra("isFromMain", true)
                    intent.putExtra("fromMain", false)
                    context.startActivity(intent)
                    context.finish()
                }
            }
        }

    }

    /**
     * Any unknown view type falls back to the sticker row layout. The create row inflates
     * create_stickers_layout and binds it through HomeOptionsBinding.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return when (viewType) {
            ITEM_TYPE_VIEW -> {

                val binding: StickerItemBinding =
                    StickerItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)

                ViewHolder(binding)
            }

            ITEM_TYPE_CREATE -> MyCreateViewHolder(
                HomeOptionsBinding.bind(
                    LayoutInflater
                        .from(parent.context)
                        .inflate(
                            R.layout.create_stickers_layout,
                            parent,
                            false
                        )
                )
            )

            else -> {
                val binding: StickerItemBinding =
                    StickerItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)

                ViewHolder(binding)
            }
        }
    }
    /**
     * Must be called from a coroutine. An invalid position returns false and changes nothing.
     * Otherwise the identifier is "." plus the category name, for example ".cats". The whitelist
     * check runs on the IO dispatcher and picks either the check icon or the add icon. After
     * withContext returns, iconRes is set on the shared item and the row is redrawn, and the
     * method returns true.
     */
    suspend fun updateItem(position: Int): Boolean {
        return if (!isValidIndex(position)) {
            false // Position is invalid
        } else {
            val updatedItem = mainCategoryList[position]
            val identifier = "." + updatedItem?.mainCategory?.name

            // calling whitelisting
            val catIcon = withContext(Dispatchers.IO) {
                if (Constants.isWhitelisted(
                        context,
                        identifier
                    )
                ) R.drawable.ic_baseline_check_24 else R.drawable.ic_add2
            }
            updatedItem?.iconRes = catIcon
            notifyItemChanged(position)
            true // Successfully updated
        }
    }


    /**
     * For a list of size 3, only positions 0, 1 and 2 pass.
     */
    private fun isValidIndex(position: Int): Boolean {
        return position in mainCategoryList.indices && mainCategoryList.isNotEmpty()
    }


    override fun getItemCount(): Int {
        return mainCategoryList.size
    }

    /**
     * getItemViewType only ever returns ITEM_TYPE_VIEW or ITEM_TYPE_CREATE.
     */
    companion object {
        private const val ITEM_TYPE_VIEW = 0
        private const val ITEM_TYPE_RECENT = 1
        private const val ITEM_TYPE_CREATE = 2
    }
}
