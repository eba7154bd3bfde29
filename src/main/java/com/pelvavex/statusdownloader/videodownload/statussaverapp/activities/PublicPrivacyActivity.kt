/*
 * Shows a privacy-consent screen. On creation it logs device RAM, storage and OS version to
 * analytics, builds a full-screen layout with an underlined link to an external policy page, and
 * clears the cache directory. Tapping accept leads to openStartScreen. On Android 11 and later
 * this happens directly; on Android 10 and earlier it happens once media permissions are already
 * held or have been granted. Consent flags live in shared preferences: openStartScreen writes them
 * and raises navigating, and onResume and onPause rewrite them only while navigating is still
 * false.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.activities

import ads.AdManager
import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.Intent
import android.graphics.Paint
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.StatFs
import android.util.Log
import android.view.Window
import android.view.WindowManager
import app.ui.listeners.PublicPrivacyBaseActivity
import com.pelvavex.statusdownloader.videodownload.statussaverapp.R
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.executeAsyncTask
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.hasAllMediaPermissions
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.logAnalyticsEvent
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.requestActivityPermissions
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.runSafely
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.setOnClickHandler
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.showToast
import androidx.lifecycle.lifecycleScope
import config.AppConfig
import app.binding.PrivacyPolicyActivityBinding

class PublicPrivacyActivity : PublicPrivacyBaseActivity() {

    private val logTag = "PrivacyScreen"

    private var binding: PrivacyPolicyActivityBinding? = null
    /**
     * Starts false and becomes true only in openStartScreen. Once true, onResume and onPause stop
     * rewriting the preference flags for the rest of this instance's life.
     */
    var navigating = false

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try{
            runSafely {
                val activityManager = getSystemService(ACTIVITY_SERVICE) as ActivityManager
                val memoryInfo = ActivityManager.MemoryInfo()
                activityManager.getMemoryInfo(memoryInfo)

                // Dividing by 1e9 gives decimal gigabytes, not binary ones. For example, a
                // totalMem of 4000000000 bytes becomes 4.00 after the %.02f formatting.
                val totalRAM = memoryInfo.totalMem / 1e9 // Convert to GB
                val availableRAM = memoryInfo.availMem / 1e9 // Convert to GB
                val usedRAM = totalRAM - availableRAM

                Log.d("DeviceInfo","total_ram: ${String.format("%.02f", totalRAM)}, available_ram: ${String.format("%.02f", availableRAM)}, used_ram: ${String.format("%.02f", usedRAM)}"  )
                logAnalyticsEvent("ram_details", "total_ram: ${String.format("%.02f", totalRAM)}, available_ram: ${String.format("%.02f", availableRAM)}, used_ram: ${String.format("%.02f", usedRAM)}")
            }

            runSafely {
                val dataDirectory = Environment.getDataDirectory()
                val stat = StatFs(dataDirectory.path)
                val blockSize = stat.blockSizeLong
                val totalBlocks = stat.blockCountLong
                val availableBlocks = stat.availableBlocksLong

                // The block count and block size are multiplied as Long values before the
                // division, so large volumes do not overflow. For example, 1000000 blocks of 4096
                // bytes gives 4096000000 bytes, which prints as 4.10.
                val totalStorage = (totalBlocks * blockSize) / 1e9 // Convert to GB
                val availableStorage = (availableBlocks * blockSize) / 1e9 // Convert to GB
                Log.d("DeviceInfo","total_storage: ${String.format("%.02f", totalStorage)}, available_storage: ${String.format("%.02f", availableStorage)}")
                logAnalyticsEvent("storage_details", "total_storage: ${String.format("%.02f", totalStorage)}, available_storage: ${String.format("%.02f", availableStorage)}")
            }

            runSafely {
                val androidVersion = Build.VERSION.RELEASE
                val sdkVersion = Build.VERSION.SDK_INT
                Log.d("DeviceInfo","androidVersion: $androidVersion, sdkVersion: $sdkVersion")
                logAnalyticsEvent("version_details", "androidVersion: $androidVersion, sdkVersion: $sdkVersion")
            }


            try {
                // A window feature has to be requested before setContentView adds content, which
                // is why this block comes ahead of the inflation below. A failure here is only
                // printed, so the screen still shows with the default window.
                requestWindowFeature(Window.FEATURE_NO_TITLE)
                window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
            } catch (e: Throwable) {
                e.printStackTrace()
            }

            binding = PrivacyPolicyActivityBinding.inflate(layoutInflater)
            setContentView(binding?.root)

            // A TextView only runs a marquee while it is selected, so this matters if the layout
            // ellipsizes the title as a marquee.
            binding?.titleText?.isSelected = true

            binding?.apply {
                // The period is appended to the text from the freshly inflated layout, so each
                // creation adds exactly one.
                privacyLinkText.text = "${privacyLinkText.text}."
                privacyLinkText.paintFlags = privacyLinkText.paintFlags or Paint.UNDERLINE_TEXT_FLAG
                privacyLinkText.setOnClickHandler {
                    // The connectivity check happens before any intent is built. When offline, the
                    // user gets a toast instead of a browser that cannot load the page.
                    if (AdManager.hasInternet(this@PublicPrivacyActivity)) {
                        try {
                            val intent = Intent(Intent.ACTION_VIEW)
                            intent.setData(Uri.parse("https://policy.example/privacy.html"))
                            startActivity(intent)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            showToast(this@PublicPrivacyActivity, getString(R.string.no_browser_found))
                        }
                    } else {
                        showToast(this@PublicPrivacyActivity, getString(R.string.no_internet_connection))
                    }
                }
            }

            logAnalyticsEvent("privacy_screen_open","launchedPrivacyScreen")

            backPressActivity {
                Log.d("TAG", "onCreate: ")
            }

            // These two assignments write into shared objects, so the values outlive this
            // activity.
            AppConfig.tag = logTag

            AdManager.adsEnabled = false


            // Clear the cache directory in the background
            lifecycleScope.executeAsyncTask(
                {},
                {
                    // walkBottomUp visits children before their parent directory, so each
                    // directory is already empty when its delete is attempted. The fold yields
                    // true only if every entry was deleted or was already gone.
                    cacheDir.walkBottomUp().fold(true) { res, it ->
                        (it.delete() || !it.exists()) && res
                    }
                },
                {}
            )


            binding?.acceptButton?.setOnClickHandler {

                // The R branch and the Q-or-lower branch together cover every SDK level, so each
                // tap takes exactly one of them.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
                    openStartScreen()
                }
                else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                    if (!hasAllMediaPermissions(this)) {
                        val onPermissionsGranted = {
                            openStartScreen()
                        }
                        // If the user cancels, onCancel does nothing and the user stays on this
                        // screen. They can tap accept again, which asks again.
                        requestActivityPermissions(
                            onSuccess = onPermissionsGranted,
                            onCancel = {}
                        )
                    }else{
                        openStartScreen()
                    }
                }
            }
        }
        catch (e : java.lang.Exception){
            // If setup fails part way, the activity still runs. Because binding is nullable and
            // accessed with ?., later steps do not crash on a missing layout.
            e.printStackTrace()
        }

    }

    private fun openStartScreen(){


        try {
            logAnalyticsEvent("privacy_screen_to_start","openingStartScreenFromPrivacy")
            // Unlike onPause, this path leaves StartApp untouched.
            getSharedPreferences().edit().putBoolean("PrivacyAgree", true).apply()
            getSharedPreferences().edit().putBoolean("isAudioShift", true).apply()

            // This is set before startActivity, so the onPause that follows the launch skips its
            // writes. It stays true even if the launch throws.
            navigating = true

            startActivity(Intent(this, StartAppActivity::class.java))
        }catch (e : java.lang.Exception){
            e.printStackTrace()
        }

    }

    override fun onPause() {
        super.onPause()
        try {
            if (!navigating) {
                // These writes happen only when the screen loses focus without having gone through
                // openStartScreen.
                getSharedPreferences().edit().putBoolean("PrivacyAgree", true).apply()
                getSharedPreferences().edit().putBoolean("StartApp", true).apply()
                getSharedPreferences().edit().putBoolean("isAudioShift", true).apply()
            }
        }
        catch (e : Throwable){
            e.printStackTrace()
            Log.d(logTag, "exception: ${e.message}")
        }
    }

    override fun onResume() {
        super.onResume()
        try {
            if (!navigating) {
                // Each return to the screen before navigation resets all three flags to false.
                // This undoes the values onPause wrote.
                getSharedPreferences().edit().putBoolean("PrivacyAgree", false).apply()
                getSharedPreferences().edit().putBoolean("StartApp", false).apply()
                getSharedPreferences().edit().putBoolean("isAudioShift", false).apply()
            }
        }catch (e : Throwable){
            e.printStackTrace()
            Log.d(logTag, "exception: ${e.message}")
        }


    }

    companion object {
        val REQUEST_CODE = 0
    }
}
