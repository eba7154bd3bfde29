/*
 * The chosen images live in SelectedImagesAdapter.selectedImages. onCreate restores them from the
 * saved state, onSaveInstanceState writes them back, each picker result replaces them, and
 * updateSelectedCount shows how many there are. createStickerPack checks the name and the image
 * count, builds a StickerPack with a new random identifier, and hands it to ActivityActionRunnable
 * in a posted main-thread task. prepareStickerPack does the file work and needs stickerPack to be
 * assigned first. Both back routes go through goBack, which starts the screen that matches the
 * launch extras and finishes this one.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.activities

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.permissions.MultiplePermissionsHandler
import app.ui.listeners.ActivityActionRunnable
import com.bumptech.glide.Glide
import com.karumi.dexter.Dexter
import com.pelvavex.statusdownloader.videodownload.statussaverapp.R
import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.sticker.StickersActivity
import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.sticker.online_sticker.FileHandling
import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.sticker.online_sticker.StickerManager
import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.sticker.online_sticker.StickerPack
import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.sticker.online_sticker.CustomStickerPackContainer
import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.sticker.online_sticker.Constants
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.dismissProgressDialog
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.logAnalyticsEvent
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.setOnClickHandler
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.showActivityToast
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.showProgressDialog
import com.sangcomz.fishbun.FishBun
import java.io.File

/**
 * Creates a sticker pack from the user's images: a name, an author, 4 to 30 images picked through
 * the image picker (StickerImagePickPermissionListener). Create turns each image into a 512x512
 * WebP sticker and the first one into the 96x96 tray icon, saves the pack with the created packs
 * (StickerMaker/stickerPacks/CustomContents.json) and opens its details.
 */
class CreateStickerPackActivity : BaseActivity() {
    @JvmField
    var selectedImagesAdapter: SelectedImagesAdapter? = null
    /**
     * This must be assigned before prepareStickerPack reads it; reading an unassigned lateinit
     * throws UninitializedPropertyAccessException.
     */
    lateinit var stickerPack: StickerPack
    /**
     * fromMain picks goBack's target. isFromMain is only passed on to StickersActivity when
     * fromMain is false. Both are false when their extras are absent.
     */
    var fromMain: Boolean = false
    @JvmField
    var isFromMain: Boolean = false

    /**
     * These are set once in onCreate. The ?. calls on them treat a missing view as empty input.
     */
    private var etPackName: EditText? = null
    private var etAuthor: EditText? = null
    private var tvSelectedCount: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_sticker_pack)
        fromMain = intent.getBooleanExtra("fromMain", false)
        isFromMain = intent.getBooleanExtra("isFromMain", false)

        etPackName = findViewById(R.id.etPackName)
        etAuthor = findViewById(R.id.etAuthor)
        tvSelectedCount = findViewById(R.id.tvSelectedCount)
        // After a recreation the earlier selection comes back. A fresh start, or a bundle with no
        // list under the key, begins with an empty list.
        val selectedImages = savedInstanceState?.let { restoreSelection(it) } ?: ArrayList()
        selectedImagesAdapter = SelectedImagesAdapter(selectedImages)
        findViewById<RecyclerView>(R.id.rvSelectedImages).apply {
            // Four previews per row.
            layoutManager = GridLayoutManager(this@CreateStickerPackActivity, 4)
            adapter = selectedImagesAdapter
        }
        // This shows the count at once, for example 0 on a fresh start or the restored size after
        // a rotation.
        updateSelectedCount()

        // The permission list comes from getPermissionArray, which gives the storage permissions
        // that BaseActivity returns.
        findViewById<View>(R.id.btnAddImages).setOnClickHandler {
            logAnalyticsEvent("create_sticker_pick_images", "pickingStickerImages")
            // The picker opens once the storage permissions are granted
            Dexter.withContext(this)
                .withPermissions(*getPermissionArray())
                .withListener(MultiplePermissionsHandler(this, StickerImagePickPermissionListener(this), null))
                .check()
        }
        findViewById<View>(R.id.btnCreatePack).setOnClickHandler {
            createStickerPack()
        }
        findViewById<View>(R.id.ivBack).setOnClickHandler {
            goBack()
        }
        // The system back and the toolbar arrow both end in goBack, which starts a fresh screen
        // instead of returning to the one underneath.
        backPressActivity {
            goBack()
        }
    }

    /**
     * A null selection is saved as null, and restoreSelection then yields null, which onCreate
     * turns into an empty list.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelableArrayList(STATE_SELECTED, selectedImagesAdapter?.selectedImages)
    }

    /**
     * API 33 added the typed getter; older versions use the deprecated untyped one. Either returns
     * null when the key is missing.
     */
    @Suppress("DEPRECATION")
    private fun restoreSelection(state: Bundle): ArrayList<Uri>? =
        if (Build.VERSION.SDK_INT >= 33) state.getParcelableArrayList(STATE_SELECTED, Uri::class.java)
        else state.getParcelableArrayList(STATE_SELECTED)

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 100 is the request code StickerImagePickPermissionListener opens the picker with; the
        // picker returns the whole selection, the earlier images included.
        if (requestCode == PICK_IMAGES_REQUEST && resultCode == Activity.RESULT_OK && data != null) {
            @Suppress("DEPRECATION")
            val images: ArrayList<Uri>? =
                if (Build.VERSION.SDK_INT >= 33) data.getParcelableArrayListExtra(FishBun.INTENT_PATH, Uri::class.java)
                else data.getParcelableArrayListExtra(FishBun.INTENT_PATH)
            // The picker's list replaces the selection rather than being added to it, so no image
            // is counted twice. A result without the extra clears the selection.
            selectedImagesAdapter?.let {
                it.selectedImages = images ?: ArrayList()
                it.notifyDataSetChanged()
            }
            updateSelectedCount()
        }
    }

    /**
     * Formats selected_images_count with the current size and MAX_STICKERS, for example 5 and 30.
     * With no adapter or no list the count is 0.
     */
    private fun updateSelectedCount() {
        tvSelectedCount?.text = getString(
            R.string.selected_images_count,
            selectedImagesAdapter?.selectedImages?.size ?: 0,
            MAX_STICKERS
        )
    }

    private fun createStickerPack() {
        // A name made only of spaces trims to empty and is refused.
        val name = etPackName?.text?.toString()?.trim().orEmpty()
        if (name.isEmpty()) {
            showActivityToast(getString(R.string.enter_sticker_pack_name))
            return
        }
        val images = selectedImagesAdapter?.selectedImages
        // With no list, or for example with 3 images, the minimum-4 toast is shown and nothing is
        // created.
        if (images == null || images.size < MIN_STICKERS) {
            showActivityToast(getString(R.string.please_select_minimum_4_image))
            return
        }
        // A blank author falls back to the app name.
        val author = etAuthor?.text?.toString()?.trim().orEmpty().ifEmpty { getString(R.string.app_name) }
        logAnalyticsEvent("create_sticker_pack_created", "creatingStickerPack")
        // Only the identifier, name and author come from input here; prepareStickerPack later
        // fills in the sticker list and the tray image file.
        val pack = StickerPack(
            FileHandling.INSTANCE.generateRandomIdentifier(),
            name,
            author,
            "",
            "",
            "",
            "",
            "",
            false,
            false,
            "1"
        )
        showProgressDialog(this)
        // Posted so the progress dialog is drawn before the images are converted; the runnable
        // prepares the pack, opens its details and finishes this screen.
        Handler(Looper.getMainLooper()).post {
            ActivityActionRunnable(this, pack, 1).run()
            // run() executes synchronously on the main thread, so the dialog is dismissed only
            // after the pack work and the navigation have finished.
            dismissProgressDialog()
        }
    }

    /**
     * Writes the stickers and the tray icon of stickerPack into its folder under the created packs
     * directory and saves the pack in that directory's CustomContents.json.
     */
    fun prepareStickerPack() {
        // With no adapter or no list this throws instead of saving a pack without stickers.
        val images = selectedImagesAdapter?.selectedImages ?: throw IllegalStateException("No images selected")
        FileHandling.INSTANCE.initializeDir(this)
        // WEBP is deprecated from API 30 (R), which added WEBP_LOSSY; older devices keep the old
        // constant.
        @Suppress("DEPRECATION")
        val format = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) Bitmap.CompressFormat.WEBP_LOSSY
        else Bitmap.CompressFormat.WEBP
        // The files are stored under the pack's identifier, and the returned sticker list becomes
        // the pack's stickers.
        val stickers = StickerManager.INSTANCE.saveStickerPackFilesLocally(stickerPack.identifier, images, this, format)
        stickerPack.stickers = stickers

        // The tray file's path is the custom packs directory followed by the identifier, then
        // tray.png. Only the first picked image becomes the tray icon.
        val trayIcon = File(Constants.getCustomStickerPackDirectory(this) + stickerPack.identifier, TRAY_ICON_FILE_NAME)
        StickerManager.INSTANCE.createStickerPackTrayIconFile(images[0], Uri.fromFile(trayIcon), this)
        // The pack stores only the file name, not the full path.
        stickerPack.trayImageFile = TRAY_ICON_FILE_NAME

        // The list is re-read from the file so packs saved elsewhere since are kept
        val container = CustomStickerPackContainer(
            "",
            "",
            StickerManager.INSTANCE.getCustomStickerPackListFromContent(this)
        )
        // The pack is added to the freshly read list. That container then becomes StickerManager's
        // current one and is written back to CustomContents.json.
        container.addStickerPack(stickerPack)
        StickerManager.INSTANCE.setCustomStickerPackContainer(container)
        StickerManager.INSTANCE.saveCustomStickerPackJsonFile(container, this)
    }

    // Back goes where the user came from: the Add stickers tab, or the created packs list
    private fun goBack() {
        val intent = if (fromMain) {
            Intent(this, MainActivity::class.java).putExtra("moveToAddFrag", true)
        } else {
            Intent(this, StickersActivity::class.java).putExtra("isFromMain", isFromMain)
        }
        // finish() follows startActivity, so this screen does not stay under the one it opened.
        startActivity(intent)
        finish()
    }

    /**
     * The picked images as a grid of previews. StickerImagePickPermissionListener passes
     * selectedImages to the picker as the images already chosen.
     */
    class SelectedImagesAdapter(@JvmField var selectedImages: ArrayList<Uri>?) :
        RecyclerView.Adapter<SelectedImagesAdapter.ImageViewHolder>() {

        class ImageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val previewImage: ImageView = view.findViewById(R.id.sticker_preview)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder =
            ImageViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.list_item_sticker_pack_details, parent, false)
            )

        override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
            // A null list or a position past its end leaves the cell without a new image.
            val uri = selectedImages?.getOrNull(position) ?: return
            Glide.with(holder.previewImage).load(uri).placeholder(R.drawable.sticker_loading_new)
                .into(holder.previewImage)
        }

        /**
         * A null list shows an empty grid.
         */
        override fun getItemCount(): Int = selectedImages?.size ?: 0
    }

    companion object {
        private const val PICK_IMAGES_REQUEST = 100
        /**
         * MIN_STICKERS is checked in createStickerPack; within this class MAX_STICKERS appears
         * only in the count text.
         */
        private const val MIN_STICKERS = 4
        private const val MAX_STICKERS = 30
        /**
         * This is the bundle key under which the selection survives recreation.
         */
        private const val STATE_SELECTED = "selected_images"
        private const val TRAY_ICON_FILE_NAME = "tray.png"
    }
}
