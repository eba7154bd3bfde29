package navigation

import android.view.MenuItem
import com.google.android.material.navigation.NavigationView
import com.pelvavex.statusdownloader.videodownload.statussaverapp.activities.MainActivity
import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.MainNavViewKt

/**
 * The main screen's drawer listener: every item click goes to MainNavViewKt.handleNavigationItem,
 * which opens the item's screen (or sends its intent) and reports the click as handled.
 */
class NavigationItemListener(private val activity: MainActivity) :
    NavigationView.OnNavigationItemSelectedListener {
    override fun onNavigationItemSelected(item: MenuItem): Boolean =
        MainNavViewKt.handleNavigationItem(activity, item)
}
