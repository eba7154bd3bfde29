/*
 * Holds shared keys, log tags and request codes for the sticker screens, plus helpers that build
 * sticker storage paths under the app's external files directory, detect which messaging packages
 * are present, and test network connectivity. isWhitelisted is the main composed check: it asks
 * each messaging package's whitelist content provider through isWhitelistedFromProvider, then uses
 * checkWhatsAppAndBusinessWhatsappInstalled to decide whether both answers or just one must be
 * positive. Installation is detected in two ways: by asking PackageManager for a named package, or
 * by scanning the activities that accept a plain-text SEND intent for a package-name substring. No
 * call order is required between the helpers.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.sticker.online_sticker

import android.content.ContentResolver
import android.content.Context
import android.content.Context.CONNECTIVITY_SERVICE
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.util.Log

object Constants {

    const val CONTENT_JSON = "CustomContents.json"
    var interestedListActivityTag : String = "interestedListActivityTag"
    var createStickerPackActivityTag : String = "createStickerPackActivityTag"
    var mainCatAdapterTag : String = "mainCatAdapterTag"
    var mainCatTopAdapterTag : String = "mainCatTopAdapterTag"
    var mainCatGenAdapterTag : String = "mainCatGenAdapterTag"
    var mainCatMidAdapterTag : String = "mainCatMidAdapterTag"
    var imageHandlingTag : String = "imageHandlingTag"
    const val EXTRA_STICKER_PACK_AUTHORITY = "sticker_pack_authority"
    const val EXTRA_STICKER_PACK_ID = "sticker_pack_id"
    const val EXTRA_STICKER_PACK_NAME = "sticker_pack_name"
    const val EXTRA_SERVER_CAT_NAME = "EXTRA_SERVER_CAT_NAME"
    const val EXTRA_SERVER_STICKER_PACK_NAME = "EXTRA_SERVER_STICKER_PACK_NAME"
    const val ADD_PACK = 200
    const val KEY_VALIDATION_ERROR = "validation_error"
    const val EXTRA_STICKER_NAME = "U29jaWFsIE1lZGlhIEFwcCBTdHVkaW8="
    const val STICKER_PACK_IDENTIFIER_LENGTH = 20
    const val STICKER_PACK = "stickerPack"
    /**
     * Returns a constant false, so any code gated on this takes the non-debug path.
     */
    fun isDebug() : Boolean{
        return false
    }

    // Asks the messaging app's whitelist provider whether the pack is already added
    private fun isWhitelistedFromProvider(
        context: Context,
        identifier: String?,
        packageName: String
    ): Boolean {
        val pm = context.packageManager
        // The provider is consulted only when the target package is installed and enabled;
        // otherwise the result is false and no query is made.
        if (isPackageInstalled(packageName, pm)) {
            val providerAuthority = "$packageName.provider.sticker_whitelist_check"
            // Resolving the authority first returns false when the package exposes no such
            // provider, instead of querying an unknown authority.
            if (pm.resolveContentProvider(providerAuthority, PackageManager.GET_META_DATA) == null) {
                return false
            }
            // Builds a content-scheme URI on the package's whitelist-check authority with path
            // is_whitelisted, passing this app's sticker provider authority and the pack
            // identifier as query parameters.
            val uri = Uri.Builder()
                .scheme(ContentResolver.SCHEME_CONTENT)
                .authority(providerAuthority)
                .appendPath("is_whitelisted")
                .appendQueryParameter(
                    "authority",
                    "com.pelvavex.statusdownloader.videodownload.statussaverapp.stickercontentprovider"
                )
                .appendQueryParameter("identifier", identifier).build()
            // use closes the cursor even though the return leaves from inside the block. A null
            // cursor, an empty cursor or a result value other than 1 all give false; a missing
            // result column throws, which isWhitelisted turns into false.
            context.contentResolver.query(uri, null, null, null, null).use { c ->
                return c != null && c.moveToFirst() && c.getInt(
                    c.getColumnIndexOrThrow("result")
                ) == 1
            }
        }
        return false
    }

    /**
     * The directory helpers only build path strings and never create the directories, so callers
     * must create them before writing.
     */
    fun getAppStickerPackDirectory(context: Context): String {
        return "${context.getExternalFilesDir(null)}/StickerMaker/"
    }

    fun getCreatedStickerDirectory(context: Context): String {
        return "${context.getExternalFilesDir(null)}/StickerMaker/stickersCreated/"
    }

    fun getCustomStickerPackDirectory(context: Context): String {
        // Falls back to an empty string if building the path throws.
        return try {
            "${context.getExternalFilesDir(null)}/StickerMaker/stickerPacks/"
        }catch (_ : Exception){
            ""
        }

    }

    fun getDownloadedStickerPackDirectory(context: Context): String {
        return try {
            "${context.getExternalFilesDir(null)}/StickerMaker/downloadPacks/"
        }catch (_ : Exception){
            ""
        }

    }

    fun isPackageInstalled(packageName: String?, packageManager: PackageManager): Boolean {
        if (packageName == null) return false
        return try {
            // getApplicationInfo throws for an unknown package, which is caught as false. An
            // installed but disabled package also gives false, because the enabled flag is what
            // gets returned.
            val info = packageManager.getApplicationInfo(packageName, 0)
            info.enabled
        } catch (e: Exception) {
            false
        }
    }

    fun isWhitelisted(context: Context, identifier: String ): Boolean {
        return try {

            // Both providers are queried before the install check; for an absent package the query
            // helper returns false without touching a provider.
            val waWhite = isWhitelistedFromProvider(
                context,
                identifier,
                "com.whatsapp"
            )
            val wbWhite = isWhitelistedFromProvider(
                context,
                identifier,
                "com.whatsapp.w4b"
            )
            // When both packages are found, the pack counts as added only if each app reports it.
            // Otherwise one positive answer is enough. Example: both installed, only the standard
            // app reports 1, so true && false gives false; only the standard app installed and
            // reporting 1 gives true || false, so true.
            if (checkWhatsAppAndBusinessWhatsappInstalled(context)) {
                waWhite && wbWhite
            } else {
                waWhite || wbWhite
            }
        }catch (_ : Exception){
            // Any exception, such as a missing result column, yields false.
            false
        }



    }

    /**
     * True only if all three SEND-intent scans find their package.
     */
    fun checkAppInstallAll(context: Context): Boolean {
        return (isWhatsAppInstalled(context)
                && isWhatsAppBInstalled(context)
                && isWhatsAppGBInstalled(context)
                )
    }

    fun checkWhatsAppAndBusinessWhatsappInstalled(context: Context): Boolean {
        return (isWhatsAppInstalled(context)
                && isWhatsAppBInstalled(context)
                )
    }


    /**
     * True if any one of the three SEND-intent scans finds its package.
     */
    fun checkAppInstall(context: Context): Boolean {

        return (isWhatsAppInstalled(context)
                || isWhatsAppBInstalled(context)
                || isWhatsAppGBInstalled(context)
                )
    }

    /**
     * Computes the same OR of the three scans as checkAppInstall.
     */
    fun isAppInstall(context: Context): Boolean {

        return (isWhatsAppInstalled(context)
                || isWhatsAppBInstalled(context)
                || isWhatsAppGBInstalled(context)
                )
    }


    private fun isAppInstalledWhatsApp(context: Context): Boolean {

        val pm: PackageManager = context.packageManager
        var app_installed: Boolean

        app_installed = try {
            // getPackageInfo throws when the package is absent. The message is logged under the
            // stickerTesting tag and false is returned. Unlike isPackageInstalled, a disabled
            // package still counts as installed here.
            pm.getPackageInfo(
                "com.whatsapp",
                PackageManager.GET_ACTIVITIES
            )
            true
        } catch (e: Exception) {
            Log.e("stickerTesting", "whatsapp : ${e.message}")
            false
        }
        return app_installed
    }

    private fun isAppInstalledWhatsAppB(context: Context): Boolean {

        val pm: PackageManager = context.packageManager
        var app_installed: Boolean

        app_installed = try {
            pm.getPackageInfo(
                "com.whatsapp.w4b",
                PackageManager.GET_ACTIVITIES
            )
            true
        } catch (e: Exception) {
            Log.e("stickerTesting", "whatsapp business : ${e.message}")
            false
        }
        return app_installed
    }


    fun isWhatsAppInstalled(context: Context): Boolean {
        return try {
            val pm: PackageManager = context.packageManager

            // Lists every activity that can receive a plain-text SEND intent, so a package is
            // detected only if it exposes such an activity, not merely because it is installed.
            val i = Intent("android.intent.action.SEND")
            i.type = "text/plain"
            val list = pm.queryIntentActivities(i, 0)
            val listIterator = list.iterator()

            var isWhatsAppInstalled = false
            while (listIterator.hasNext()) {
                val info = listIterator.next() as ResolveInfo
                // The match is a case-insensitive substring test on the package name, and the loop
                // stops at the first hit.
                if (info.activityInfo.packageName.contains("com.whatsapp", ignoreCase = true)) {
                    isWhatsAppInstalled = true
                    break
                }
            }
            isWhatsAppInstalled
        } catch (_: Exception) {
            false
        }
    }

    fun isWhatsAppBInstalled(context: Context): Boolean {
        return try {
            val pm: PackageManager = context.packageManager
            var isWhatsAppBInstalled: Boolean

            val i = Intent("android.intent.action.SEND")
            i.type = "text/plain"
            val list = pm.queryIntentActivities(i, 0)
            val listIterator = list.iterator()

            isWhatsAppBInstalled = false
            while (listIterator.hasNext()) {
                val info = listIterator.next() as ResolveInfo
                // Same scan as isWhatsAppInstalled, matching the business package name as a
                // substring.
                if (info.activityInfo.packageName.contains("com.whatsapp.w4b", ignoreCase = true)) {
                    isWhatsAppBInstalled = true
                    break
                }
            }
            isWhatsAppBInstalled
        } catch (_: Exception) {
            false
        }
    }

    fun isWhatsAppGBInstalled(context: Context): Boolean {
        return try {
            val pm: PackageManager = context.packageManager
            var isWhatsAppGBInstalled: Boolean

            val i = Intent("android.intent.action.SEND")
            i.type = "text/plain"
            val list = pm.queryIntentActivities(i, 0)
            val listIterator = list.iterator()

            isWhatsAppGBInstalled = false
            while (listIterator.hasNext()) {
                val info = listIterator.next() as ResolveInfo
                // Same scan again, matching on the com.gbwhatsapp substring.
                if (info.activityInfo.packageName.contains("com.gbwhatsapp", ignoreCase = true)) {
                    isWhatsAppGBInstalled = true
                    break
                }
            }
            isWhatsAppGBInstalled
        } catch (_: Exception) {
            false
        }
    }


    fun isNetworkConnected(context: Context): Boolean {
        //first check connection
        var result = false
        val connectivityManager = context.getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        // Below API 23 the older NetworkInfo path is used: the active network must report
        // connected and be of wifi or mobile type.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            val activeNetworkInfo = connectivityManager.activeNetworkInfo
            if(activeNetworkInfo!= null) {
                result = when {
                    activeNetworkInfo.isConnected -> {
                        activeNetworkInfo.type == ConnectivityManager.TYPE_WIFI ||
                                activeNetworkInfo.type == ConnectivityManager.TYPE_MOBILE
                    }
                    else -> false
                }
            }else{
                result = false
            }
        } else{

            // From API 23 the active network's capabilities decide. A cellular or wifi transport
            // gives true, while null capabilities or any other transport, such as ethernet, give
            // false. Only the transport type is checked here, not whether the network actually
            // reaches the internet.
            val activeNetwork = connectivityManager.activeNetwork
            if(activeNetwork!= null){
                val networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork)

                when {
                    networkCapabilities != null && networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> {
                        result = true
                        result
                    }
                    networkCapabilities != null && networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> {
                        result = true
                        result
                    }
                    else -> {
                        result = false
                        result
                    }

                }
            }


        }
        // If there is no active network on API 23 and above, result keeps its initial false.
        return result
    }


}
