package testsupport

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.ProviderInfo
import android.content.pm.ResolveInfo
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.os.Environment
import android.provider.DocumentsContract
import com.android.externalstorage.ExternalStorageProvider
import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.sticker.online_sticker.ApiClient
import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.sticker.online_sticker.Constants
import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.sticker.online_sticker.CustomStickerPackContainer
import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.sticker.online_sticker.FileHandling
import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.sticker.online_sticker.Sticker
import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.sticker.online_sticker.StickerManager
import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.sticker.online_sticker.StickerPack
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import stickerserver.StickerServer
import java.awt.image.BufferedImage
import java.io.File
import java.time.Duration
import javax.imageio.ImageIO

/** The device around the app in tests: the WhatsApp apps, the status folders, the storage provider. */
object Host {
    const val WHATSAPP = "com.whatsapp"
    const val BUSINESS = "com.whatsapp.w4b"

    val context: Context get() = RuntimeEnvironment.getApplication()
    val prefs get() = context.getSharedPreferences("APP_PREFERENCES", Context.MODE_PRIVATE)

    /** Installs [pkg] with a launcher activity that also takes VIEW and SEND intents. */
    fun installApp(pkg: String) {
        val pm = shadowOf(context.packageManager)
        // Registers the package so package-manager lookups find it.
        pm.installPackage(PackageInfo().apply {
            packageName = pkg
            applicationInfo = ApplicationInfo().apply { packageName = pkg; enabled = true }
        })
        val component = ComponentName(pkg, "$pkg.Main")
        pm.addActivityIfNotPresent(component)
        // One activity answers launcher, link and share intents, so any of them resolves to this
        // app.
        for (action in listOf(Intent.ACTION_MAIN, Intent.ACTION_VIEW, Intent.ACTION_SEND)) {
            pm.addIntentFilterForActivity(component, IntentFilter(action).apply {
                addCategory(Intent.CATEGORY_DEFAULT)
                if (action == Intent.ACTION_MAIN) addCategory(Intent.CATEGORY_LAUNCHER)
                // VIEW resolves only for http and https data; SEND takes any MIME type.
                if (action == Intent.ACTION_VIEW) { addDataScheme("https"); addDataScheme("http") }
                if (action == Intent.ACTION_SEND) addDataType("*/*")
            })
        }
    }

    /** Registers the stand-in for Android's external-storage documents provider (the SAF tree on API 30+). */
    fun registerDocumentsProvider() {
        // Registered under the app's own package, exported and able to grant URI permissions.
        val info = ProviderInfo().apply {
            authority = ExternalStorageProvider.AUTHORITY
            exported = true
            grantUriPermissions = true
            name = ExternalStorageProvider::class.java.name
            packageName = context.packageName
        }
        // create(info) attaches the provider under its authority.
        Robolectric.buildContentProvider(ExternalStorageProvider::class.java).create(info)
        // Lets queries for DocumentsContract.PROVIDER_INTERFACE find the provider.
        shadowOf(context.packageManager).addResolveInfoForIntent(
            Intent(DocumentsContract.PROVIDER_INTERFACE), ResolveInfo().apply { providerInfo = info })
    }

    /** The status folder that [pkg] writes on API 30+; created. */
    fun statusDir(pkg: String = WHATSAPP): File {
        // Any package other than BUSINESS gets "WhatsApp"; statusDir(BUSINESS) gives
        // Android/media/com.whatsapp.w4b/WhatsApp Business/Media/.Statuses.
        val app = if (pkg == BUSINESS) "WhatsApp Business" else "WhatsApp"
        // mkdirs() on every call; an existing folder is kept as is.
        return File(Environment.getExternalStorageDirectory(), "Android/media/$pkg/$app/Media/.Statuses").apply { mkdirs() }
    }

    /** Download/Status Saver, where saved statuses go. */
    val savedDir: File
        get() = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Status Saver")

    /** Writes a file of [size] bytes (the status lists skip files of 5000 bytes or less). */
    fun writeFile(dir: File, name: String, size: Int = 6000, lastModified: Long? = null): File =
        File(dir.apply { mkdirs() }, name).apply {
            // A repeating pattern of 0..250, so a byte-for-byte comparison cannot pass on a
            // zero-filled copy.
            writeBytes(ByteArray(size) { (it % 251).toByte() })
            // Set after the write, since writing the file resets its modified time.
            lastModified?.let { setLastModified(it) }
        }

    /** The active network is Wi-Fi with internet access (Robolectric's default network has none). */
    fun goOnline() {
        val cm = context.getSystemService(ConnectivityManager::class.java)
        // Replaces the capabilities of whichever network is active now.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance().apply {
            shadowOf(this).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            shadowOf(this).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        })
    }

    /** Runs the main looper until [done] holds (work on other threads is awaited); fails after 10 s. */
    fun idleUntil(what: String, done: () -> Boolean) {
        // 10 seconds in nanoseconds; nanoTime is not affected by clock changes.
        val end = System.nanoTime() + 10_000_000_000L
        while (!done()) {
            // check() throws IllegalStateException with this message.
            check(System.nanoTime() < end) { "timed out waiting for $what" }
            // Each round advances 50 ms of looper time and sleeps 10 ms of real time so background
            // threads can progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    /**
     * Starts the stand-in sticker server (stubs/stickerserver) on a folder under [root] holding
     * [categories], each with three stickers and its tray icon, and points the app at it.
     */
    fun startStickerServer(root: File, vararg categories: String): StickerServer {
        for (category in categories) {
            // Sticker sizes 701, 702 and 703 bytes; the tray icon is 300.
            for (i in 1..3) writeFile(File(root, "$category/stickers"), "s$i.webp", 700 + i)
            writeFile(File(root, "$category/try"), "$category.png", 300)
        }
        // Port 0 takes any free port; the app reads its root URL from this system property.
        return StickerServer.start(root, 0).also { System.setProperty(ApiClient.ROOT_URL_PROPERTY, it.baseUrl) }
    }

    /** Stops [server] and points the app back at the dead address the build sets. */
    fun stopStickerServer(server: StickerServer?) {
        server?.stop()
        // Restores the value read when Host was first used.
        System.setProperty(ApiClient.ROOT_URL_PROPERTY, DEAD_STICKER_SERVER)
    }

    /**
     * Read once, before any test sets the property, and falls back to ApiClient.ROOT_URL when it
     * is unset.
     */
    private val DEAD_STICKER_SERVER: String = System.getProperty(ApiClient.ROOT_URL_PROPERTY, ApiClient.ROOT_URL)

    /** A [size]x[size] PNG image (decoders read it whatever its file name says). */
    fun writeImage(file: File, size: Int): File = file.apply {
        parentFile.mkdirs()
        // Always PNG data, even for files named .webp.
        ImageIO.write(BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB), "png", this)
    }

    /** A created sticker pack saved as the app saves one: s1..s3.webp and tray.png in its folder, listed in the created packs' JSON. */
    fun saveStickerPack(identifier: String, name: String): StickerPack {
        // Creates the sticker folders before the pack's files go in.
        FileHandling.INSTANCE.initializeDir(context)
        val dir = File(Constants.getCustomStickerPackDirectory(context) + identifier)
        val pack = StickerPack(identifier, name, "Me", "tray.png", "", "", "", "", false, false, "1")
        // 512x512 stickers and a 96x96 tray icon.
        pack.stickers = (1..3).map { Sticker(writeImage(File(dir, "s$it.webp"), 512).name, listOf("😀")) }
        writeImage(File(dir, "tray.png"), 96)
        // Writes the created packs' JSON with this pack as its only entry.
        StickerManager.INSTANCE.saveCustomStickerPackJsonFile(CustomStickerPackContainer("", "", mutableListOf(pack)), context)
        return pack
    }
}
