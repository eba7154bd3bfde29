/*
 * A factory lambda that builds a new StatusSaverFragment on each call, typed as Any.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.activities

import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.status.StatusSaverFragment

val StatusSaverFragmentFactory: () -> Any = {
    StatusSaverFragment()
}
