package model

import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.sticker.online_sticker.MainCategory

/**
 * One row of the Add stickers tab: a server category (or the "recent" pseudo-category) and the
 * drawable of its add/added icon, which OnlineStickerViewAdapter.updateItem refreshes.
 */
data class StickerCategoryItem(val mainCategory: MainCategory?, var iconRes: Int)
