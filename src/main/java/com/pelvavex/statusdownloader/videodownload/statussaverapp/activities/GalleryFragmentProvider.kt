/*
 * Supplies a new GalleryFragment each time it is invoked, acting as a no-argument fragment
 * factory.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.activities

import androidx.fragment.app.Fragment

import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.gallery.GalleryFragment

object GalleryFragmentProvider : () -> Fragment {
    override fun invoke() = GalleryFragment()
}
