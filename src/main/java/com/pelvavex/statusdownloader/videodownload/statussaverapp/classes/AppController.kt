/*
 * Configures process-wide state when the application starts: it installs SplitCompat, sets the
 * shared tag in AppConfig and turns off AdManager debug mode. It then applies the locale stored in
 * the injected preferences and starts TooLargeTool logging. The locale and logging steps run
 * inside runSafely, after super.onCreate(), so sharedPreferences is read only once onCreate has
 * begun.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.classes

import ads.AdManager
import android.content.Context
import android.content.SharedPreferences
import com.gu.toolargetool.TooLargeTool
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.applyLocaleConfig
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.applyStoredLocale
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.runSafely
import com.google.android.play.core.splitcompat.SplitCompat
import config.AppConfig
import app.di.HiltApplicationBase
import javax.inject.Inject

class AppController : HiltApplicationBase() {

    @Inject
    lateinit var sharedPreferences: SharedPreferences

    companion object {
        @JvmField
        var isInitialized = false
    }

    private val TAG = "AppController"


    override fun onCreate() {
        super.onCreate()
        // attachBaseContext runs before onCreate, so SplitCompat is installed there first and
        // again here once the application object is fully created.
        SplitCompat.install(this)

        AppConfig.tag = TAG

        AdManager.isDebug = false

        // The stored locale is applied before the locale configuration step, and both steps read
        // the same injected sharedPreferences instance.
        runSafely {
            applyStoredLocale(sharedPreferences)

            applyLocaleConfig(sharedPreferences)

            TooLargeTool.startLogging(this)
        }
    }

    override fun attachBaseContext(context: Context) {
        super.attachBaseContext(context)
        SplitCompat.install(this)
    }
}
