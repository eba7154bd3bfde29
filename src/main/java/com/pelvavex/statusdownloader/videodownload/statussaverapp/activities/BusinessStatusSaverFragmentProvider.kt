package com.pelvavex.statusdownloader.videodownload.statussaverapp.activities

import androidx.fragment.app.Fragment

import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.bstatus.BusinessStatusSaverFragment

/**
 * Stateless factory; each invocation builds a fresh BusinessStatusSaverFragment rather than
 * reusing a cached one.
 */
object BusinessStatusSaverFragmentProvider : () -> Fragment {
    override fun invoke() = BusinessStatusSaverFragment()
}
