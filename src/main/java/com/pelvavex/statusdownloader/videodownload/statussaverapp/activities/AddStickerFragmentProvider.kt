/*
 * Supplies a new AddStickerFragment each time it is invoked, acting as a no-argument fragment
 * factory.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.activities

import androidx.fragment.app.Fragment

import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.sticker.AddStickerFragment

object AddStickerFragmentProvider : () -> Fragment {
    override fun invoke() = AddStickerFragment()
}
