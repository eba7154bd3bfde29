/*
 * Shows one online sticker category as a grid of server-hosted sticker previews and lets the user
 * save the pack locally, register it for a messaging app, and share single stickers. Each onResume
 * reads the category from the intent, points the shared FileUtils base URLs at it, builds a
 * StickerPack and asks the view model for the sticker list. The observer then either downloads the
 * pack through downloadWork, or shows the add button because the pack folder already exists. The
 * add button sends an ENABLE_STICKER_PACK intent whose result (request code 200) re-runs the
 * whitelist check. Tapping a cell opens a preview dialog that shares a cached copy or downloads
 * one first.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.sticker.online_sticker

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Base64
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.ActivityServerStickerDetailBinding
import com.bumptech.glide.Glide
import com.downloader.PRDownloader
import com.downloader.PRDownloaderConfig
import com.google.android.material.button.MaterialButton
import androidx.viewbinding.ViewBindings
import com.pelvavex.statusdownloader.videodownload.statussaverapp.R
import com.pelvavex.statusdownloader.videodownload.statussaverapp.activities.BaseActivity
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.FileUtils
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.dismissProgressDialog
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.setOnClickHandler
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.showActivityToast
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.showProgressDialog
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.showToast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URI
import java.net.URISyntaxException
import java.net.URL
import java.nio.charset.StandardCharsets

/**
 * Also receives the asynchronous whitelist result through OnWhiteListListener.
 */
class ServerStickerDetailActivity : BaseActivity(), WhiteListCheckAsyncTask.OnWhiteListListener {
    private var binding: ActivityServerStickerDetailBinding? = null
    private var viewModel: ServerStickerDetailActivityViewModel? = null
    private var adapter: RecyclerViewAdapter? = null
    /**
     * Category name taken from the intent; it is used as the URL path segment, the pack name and
     * the tray icon file name.
     */
    private var catName: String = ""
    private var topCatName: String = ""
    /**
     * Latest sticker list from the server; set by the observer before downloadWork reads its dir.
     */
    private var endSticker: EndSticker? = null
    /**
     * Rebuilt on every onResume; downloadWork fills in its stickers and tray image before storing
     * it.
     */
    private var stickerPack: StickerPack? = null
    private var addToWhatsApp: MaterialButton? = null
    private var whiteListCheckAsyncTask: WhiteListCheckAsyncTask? = null
    private var oldTAG = "serverStickerDetailActivityTag"
    /**
     * Local pack folder used for the tray icon: download directory plus folderIdentifier, joined
     * with no separator.
     */
    private var stickerPath = ""
    private var trayIconFileName = ""
    /**
     * Pack identifier, a dot plus catName, so "Cats" gives ".Cats".
     */
    private var folderIdentifier = ""


    /**
     * Needs stickerPack from onResume and endSticker from the observer. It saves every sticker
     * file named in endSticker.dir from stickersBaseUrl, writes the tray icon, then registers the
     * pack. Registration adds it to both pack containers, saves each container's JSON file and
     * inserts it into the content provider, in that order. Any exception is only printed, so a
     * partial save leaves no visible error.
     */
    private fun downloadWork(){
        try {
            if (stickerPack != null) {
                val mainLooper = Looper.getMainLooper()
                val stickerPackDirectory =
                    StickerManager.INSTANCE.saveStickerPackFilesLocallyFromServer(
                        stickerPack!!.identifier,
                        endSticker?.dir,
                        this,
                        FileUtils.stickersBaseUrl
                    )
                stickerPack!!.stickers = stickerPackDirectory

                // An empty result means no sticker file was saved, so the error text replaces the
                // data area instead of showing the add button.
                if (stickerPackDirectory.isNotEmpty())
                    // The add button appears 4000 ms later rather than at once.
                    Handler(mainLooper).postDelayed(
                        {
                            addToWhatsApp?.visibility = View.VISIBLE

                        }, 4000
                    )
                else{
                    binding?.llServerData?.visibility = View.GONE
                    binding?.tvServerError?.visibility = View.VISIBLE
                    binding?.tvServerError?.text = resources.getString(R.string.wrong)
                }
                Log.d(oldTAG, trayIconFileName+stickerPath)
                // Fetches catName's tray image from trayBaseUrl into stickerPath as
                // trayIconFileName, for example "Cats.png".
                StickerManager.INSTANCE.createStickerPackTrayIconFileForServer(catName, stickerPath, trayIconFileName, FileUtils.trayBaseUrl, this)
                stickerPack!!.trayImageFile = trayIconFileName
                // Without a storage grant (API 30+) nothing has loaded the pack lists yet: they are read from their files
                val manager = StickerManager.INSTANCE
                if (manager.getDownloadStickerPackContainer() == null) manager.setDownloadStickerPackContainer(CustomStickerPackContainer("", "", manager.getDownloadStickerPackListFromContent(this)))
                if (manager.getStickerPackContainer() == null) manager.setStickerPackContainer(CustomStickerPackContainer("", "", manager.getAppStickerPackListFromContent(this)))
                // The same pack object is added to both containers, and each container's JSON file
                // is rewritten right after the addition.
                StickerManager.INSTANCE.getDownloadStickerPackContainer()?.addStickerPack(stickerPack)
                StickerManager.INSTANCE.getDownloadStickerPackContainer()?.let {
                    StickerManager.INSTANCE.saveDownloadStickerPackJsonFile(it, this)
                }
                StickerManager.INSTANCE.getStickerPackContainer()?.addStickerPack(stickerPack)
                StickerManager.INSTANCE.getStickerPackContainer()?.let {
                    StickerManager.INSTANCE.saveAppStickerPackJsonFile(it, this)
                }
                // Runs after both JSON files are saved, so the provider entry matches the stored
                // lists.
                StickerManager.INSTANCE.insertStickerPackInContentProvider(stickerPack!!, this)
            }

        }catch (e:Exception) {
            e.printStackTrace()
        }
    }

    // Sets up the downloader library's global config
    private fun initDownloader() {
        // Both timeouts are 30000 ms, that is 30 seconds.
        val config = PRDownloaderConfig.newBuilder()
            .setReadTimeout(30000)
            .setConnectTimeout(30000)
            .setUserAgent("PRDownloader")
            .build()
        PRDownloader.initialize(applicationContext, config)
    }


    /**
     * Only builds the UI, the view model, the downloader and the add-button handler; all category
     * data is loaded in onResume.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityServerStickerDetailBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        binding?.title?.isSelected = true

        backPressActivity{
            finish()
        }
        binding?.toolbarServerStickerDetail?.title = ""
        setSupportActionBar(binding?.toolbarServerStickerDetail)
        addToWhatsApp = binding?.addToWhatsApp
        if (supportActionBar != null)
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        viewModel = ViewModelProvider(this)[ServerStickerDetailActivityViewModel::class.java]
        try {
            initDownloader()
        } catch (e: Exception) {
            e.printStackTrace()
        }

            // Sends the pack identifier, the provider authority and the pack name. The chooser is
            // started with request code 200, which onActivityResult handles.
            addToWhatsApp?.setOnClickHandler {


                Log.d(oldTAG, "aristocrats ")

                Log.d("TAGee", "onCreate: ${stickerPack?.identifier}")
                Log.d("TAGee", "onCreate: ${stickerPack?.name}")
                val intent = Intent()
                intent.action = "com.whatsapp.intent.action.ENABLE_STICKER_PACK"
                intent.putExtra("sticker_pack_id", stickerPack?.identifier)
                intent.putExtra(
                    "sticker_pack_authority",
                    "com.pelvavex.statusdownloader.videodownload."+"statussaverapp.stickercontentprovider"
                )
                intent.putExtra("sticker_pack_name", stickerPack?.name)
                try {
                    startActivityForResult(
                        Intent.createChooser(intent, getString(R.string.add_to_whatsapp)), 200)
                } catch (e: java.lang.Exception) {
                    // The toast text ends with the exception's string form.
                    showActivityToast(getString(R.string.error_adding_sticker_pack) + e)
                }
            }

    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onResume() {
        super.onResume()
        binding?.llServerData?.visibility = View.VISIBLE
        binding?.tvServerError?.visibility = View.GONE
        binding?.addToWhatsApp?.visibility = View.GONE
        // A missing extra becomes an empty string, not null.
        catName = intent.getStringExtra("EXTRA_SERVER_STICKER_PACK_NAME") ?: ""
        topCatName = intent.getStringExtra("EXTRA_SERVER_CAT_NAME") ?: ""
        // A name that could leave the pack folder stops loading here, before any URL or path is
        // built.
        if (!isPlainFolderName(catName)) {
            binding?.llServerData?.visibility = View.GONE
            binding?.tvServerError?.visibility = View.VISIBLE
            binding?.tvServerError?.text = resources.getString(R.string.wrong)
            return
        }

        // These globals are shared state: the adapter and downloadWork read them later. With
        // catName "Cats" they become BASE_URL + "Cats/stickers/" and BASE_URL + "Cats/try/".
        FileUtils.stickersBaseUrl = BASE_URL + "$catName/stickers/"
        Log.d(oldTAG, "onResume -> base URL: ${FileUtils.stickersBaseUrl}")
        FileUtils.trayBaseUrl = BASE_URL + "$catName/try/"

        folderIdentifier = ".$catName"
        // Identifier and name come from catName; the third argument is decoded from a fixed Base64
        // string at runtime.
        stickerPack =  StickerPack(
            folderIdentifier,
            catName,
            String(
                Base64.decode(
                    "U29jaWFsIE1lZGlhIEFwcCBTdHVkaW8=",
                    Base64.DEFAULT
                ), StandardCharsets.UTF_8
            ),
            "",
            "",
            "",
            "",
            "",
            false,
            false,
            "0"

        )
        stickerPath = Constants.getDownloadedStickerPackDirectory(this) + folderIdentifier
        trayIconFileName = "${catName}.png"

        Log.d(oldTAG, "onResume: $trayIconFileName")
        binding?.title?.text = catName
        // Four previews per row.
        binding?.rvServerStickerDetail?.layoutManager = GridLayoutManager(this, 4)
        if ((Constants.isNetworkConnected(this))){
            // The result arrives through the LiveData observed just below, not as a return value.
            viewModel?.getAllSticker(FileUtils.stickersBaseUrl)

            // A non-null result has three outcomes: an error shows the generic message; a
            // non-empty dir stores endSticker, downloads the pack if its folder is missing and
            // binds the grid; an empty dir shows the not-found message.
            viewModel?.getMenuSelectL()?.observe(this, {
                if (it != null) {
                    if(it.error != null) {
                        Log.d(oldTAG, "error fetching sticker group: " + it.error?.message)
                        binding?.llServerData?.visibility = View.GONE
                        binding?.tvServerError?.visibility = View.VISIBLE
                        binding?.tvServerError?.text = resources.getString(R.string.wrong)
                    }
                     else {
                         if (it.dir != null && it.dir!!.isNotEmpty()) {
                             Log.d(oldTAG, "getDir " + it.dir + " " + it.dir?.size + " ")
                             endSticker = it

                             // This local shadows the field and joins the directory and
                             // folderIdentifier with a separator; the folder's existence is what
                             // marks the pack as already downloaded.
                             val stickerPath =
                                 Constants.getDownloadedStickerPackDirectory(applicationContext) + File.separator + folderIdentifier

                             val file =
                                 File(stickerPath)
                             if (!file.exists()) {
                                 Log.d(oldTAG, "getDataFromServer: Tray File Name ${file.name}")
                                 downloadWork()
                             }else{
                                 // An existing folder means the pack is already saved, so only the
                                 // add button is shown, after 1000 ms.
                                 Handler(Looper.getMainLooper()).postDelayed(
                                     {
                                         binding?.addToWhatsApp?.visibility = View.VISIBLE
                                     }, 1000
                                 )
                             }
                             adapter = endSticker?.let { it ->
                                 RecyclerViewAdapter(it)
                             }
                             binding?.rvServerStickerDetail?.adapter = adapter
                             adapter?.notifyDataSetChanged()
                             binding?.llServerData?.visibility = View.VISIBLE
                             binding?.tvServerError?.visibility = View.GONE
                         } else {
                             Log.d(oldTAG, "getDir sticker_list_not_found")
                             binding?.llServerData?.visibility = View.GONE
                             binding?.tvServerError?.visibility = View.VISIBLE
                             binding?.tvServerError?.text = resources.getString(R.string.sticker_list_not_found)
                         }
                     }

                } else {
                    // A null emission empties the current sticker list.
                    endSticker?.dir?.clear()

                }
            })
        }else{
            showToast(this, getString(R.string.no_internet_connection))
        }
        // Request code 0; the answer comes back through onWhiteList.
        whiteListCheckAsyncTask = WhiteListCheckAsyncTask(this, this, 0)
        whiteListCheckAsyncTask!!.execute(stickerPack)
    }

    // The pack name becomes part of a local folder and file name, so it must stay a single path segment
    private fun isPlainFolderName(name: String): Boolean {
        // "Cats" passes; "a/b", "a\\b" and "." are rejected.
        return name != "." && !name.contains('/') && !name.contains('\\')
    }

    /**
     * A null result counts as not whitelisted.
     */
    override fun onWhiteList(isWhitelisted: Boolean?, requestCode: Int) {
        Log.d("server", "onWhiteList: $isWhitelisted")
        this.isWhitelisted = isWhitelisted == true
    }

    private var isWhitelisted = false
    /**
     * Binds one grid cell per entry in model.dir, using the entry's file name relative to the
     * current stickersBaseUrl.
     */
    inner class RecyclerViewAdapter(model: EndSticker) :
        RecyclerView.Adapter<StickerPreviewViewHolder>() {
        var model = model
        @SuppressLint("ClickableViewAccessibility")
        override fun onBindViewHolder(holder: StickerPreviewViewHolder, position: Int) {
            try {
                // For base ".../Cats/stickers/" and file "01.webp" this gives
                // ".../Cats/stickers/01.webp", which is used both for loading and for the dialog.
                val uri = FileUtils.stickersBaseUrl + model.dir?.get(position)?.file

                Glide.with(this@ServerStickerDetailActivity).load(uri)
                    .placeholder(R.drawable.sticker_loading_new)
                    .into(holder.stickerPreviewView)
                holder.itemView.setOnClickListener{
                    showDialog(uri)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Opens a full-screen preview of url. The matching local file is resolved on the IO
         * dispatcher while the dialog is built. The send button shares that file if it already
         * exists, otherwise it downloads it to that path under a progress dialog and then shares
         * it.
         */
        private fun showDialog(url: String) {
            var file: File? = null
            // Resolve the local target file in the background
            this@ServerStickerDetailActivity.lifecycleScope.launch(Dispatchers.IO) {
                try {
                    file = getImageFile(this@ServerStickerDetailActivity, url)
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
            val dialog = Dialog(this@ServerStickerDetailActivity)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
            val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val dialogLayout = inflater.inflate(R.layout.custom_layout, null, false)
            // Each lookup throws if custom_layout lacks the view id, naming the missing resource.
            val backArrow = ViewBindings.findChildViewById<ImageView>(dialogLayout, R.id.crossIcon)
                ?: throw NullPointerException("Missing required view with ID: " + dialogLayout.resources.getResourceName(R.id.crossIcon))
            val image = ViewBindings.findChildViewById<ImageView>(dialogLayout, R.id.imageCheck)
                ?: throw NullPointerException("Missing required view with ID: " + dialogLayout.resources.getResourceName(R.id.imageCheck))
            val btn = ViewBindings.findChildViewById<MaterialButton>(dialogLayout, R.id.sendSticker)
                ?: throw NullPointerException("Missing required view with ID: " + dialogLayout.resources.getResourceName(R.id.sendSticker))

            dialog.setContentView(dialogLayout)
            dialog.window?.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT)
            dialog.setCancelable(true)
            Log.d("uri", "showDialog: $url")

            Glide.with(this@ServerStickerDetailActivity).asBitmap().load(url).into(image)

            backArrow.setOnClickHandler{
                dialog.dismiss()
            }
            btn.setOnClickHandler{
                if (file?.exists() == true) {

                    shareFile(file)
                } else {
                    this@ServerStickerDetailActivity.lifecycleScope.launch {
                        showProgressDialog(this@ServerStickerDetailActivity)
                        // The download blocks, so it runs on IO; its callback starts a new
                        // main-scope coroutine to dismiss the progress dialog and share the file.
                        withContext(Dispatchers.IO) {
                            file?.let {
                                    file ->
                                downloadImageToShare(file, url) { _file ->
                                    this@ServerStickerDetailActivity.lifecycleScope.launch {
                                        dismissProgressDialog()
                                        shareFile(_file)
                                    }

                                }

                            }
                        }
                    }
                }
            }
            dialog.show()
        }


        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StickerPreviewViewHolder {
            return StickerPreviewViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.sticker_image, parent, false)
            )
        }

        override fun getItemCount(): Int {
            // A null dir counts as zero items.
            return if (model.dir != null) model.dir?.size ?: 0 else 0
        }

        fun shareFile(file: File?) {

            try {
                if (file != null) {
                    val uri: Uri = FileProvider.getUriForFile(
                        this@ServerStickerDetailActivity,
                        this@ServerStickerDetailActivity.packageName + ".provider",
                        file
                    )
                    val intent: Intent = Intent(Intent.ACTION_SEND)
                    intent.putExtra(Intent.EXTRA_STREAM, uri)
                    intent.type = "image/*"
                    startActivity(Intent.createChooser(intent, "Share Via"))
                } else {
                    this@ServerStickerDetailActivity.showActivityToast(
                        this@ServerStickerDetailActivity.getString(R.string.some_error_occurred_please_try_again)
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Blocking HTTP download into file, so callers must run it off the main thread. The callback
     * receives file on success and null on any exception, on the calling thread.
     */
    fun downloadImageToShare(
        file: File,
        url: String,
        callback: (File?) -> Unit
    ) {
        try {
            Log.d("Server", "orig: $url")
            // Spaces are percent-encoded, so "my cat.webp" is requested as "my%20cat.webp".
            val urlHere = url.replace(" ", "%20", true)
            Log.d("Server", "new: $urlHere")
            val url = URL(urlHere)
            val connection = url.openConnection() as HttpURLConnection
            connection.doInput = true
            connection.connect()
            val inputStream = connection.inputStream
            val outputStream = FileOutputStream(file)

            val buffer = ByteArray(1024)
            var bytesRead: Int
            // Copies 1024 bytes at a time until read returns -1 at end of stream.
            while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                outputStream.write(buffer, 0, bytesRead)
            }

            outputStream.close()
            inputStream.close()

            callback(file)
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e("ServerSticker", "exception: ${e.message}")
            callback(null)
        }
    }

    @Throws(URISyntaxException::class)
    private fun extractFileNameFromUrl(imageUrl: String): String {
        val uri = URI(imageUrl)
        val path = uri.path
        val segments = path.split("/")
        val fileNameWithExtension = segments.lastOrNull()?.split("?")?.firstOrNull()
        return fileNameWithExtension ?: "noName.webp"
    }
    @Throws(URISyntaxException::class)
    fun getImageFile(context: Context, url: String): File {
        val filePath = context.getExternalFilesDir(null)
        val fileName =
            extractFileNameFromUrl(url.replace(" ", "_", true))
        Log.d("uri", "getImageFile: ${fileName}")

        return File(filePath, fileName)
    }

    /**
     * The not-installed check runs last, so it overrides the whitelist label and keeps the button
     * disabled.
     */
    fun updateAddUI(isWhitelisted: Boolean) {
        if (isWhitelisted) { //already added to whatsapp:
            addToWhatsApp?.text = resources.getString(R.string.already_added)
            addToWhatsApp?.isEnabled = false
        } else {
            addToWhatsApp?.text = resources.getString(R.string.add_to_whatsapp)
            addToWhatsApp?.isEnabled = true
        }
        if (!Constants.isAppInstall(this)) {
            addToWhatsApp?.text = getString(R.string.whatsapp_not_installed)
            addToWhatsApp?.isEnabled = false
        }
    }

    /**
     * For request 200, a cancel logs any validation_error extra; success starts a new whitelist
     * check so the button state can be refreshed.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when(requestCode)
        {
            200 -> {
                if (resultCode == Activity.RESULT_CANCELED) {
                    if (data != null) {
                        val validationError = data.getStringExtra("validation_error")
                        if (validationError != null) {
                            Log.d(
                                oldTAG,
                                "Validation failed:$validationError"
                            )
                        }
                    } else {
                        Log.d("sticker_pack_not_added", "sticker_pack_not_added")
                    }
                }
                if (resultCode == Activity.RESULT_OK) {
                    whiteListCheckAsyncTask = WhiteListCheckAsyncTask(this, this, 0)
                    whiteListCheckAsyncTask!!.execute(stickerPack)
                }
            }
        }
    }

    /**
     * Empties the shared sticker list before the activity goes away.
     */
    override fun onDestroy() {
        endSticker?.dir?.clear()
        super.onDestroy()
    }



    /**
     * Toolbar up arrow closes the screen.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home)
            finish()
        return super.onOptionsItemSelected(item)
    }

    /**
     * Cancels a still-running whitelist check; onResume starts a new one.
     */
    override fun onPause() {
        super.onPause()
        if (whiteListCheckAsyncTask != null && !whiteListCheckAsyncTask!!.isCancelled) whiteListCheckAsyncTask!!.cancel(
            true
        )
    }

    companion object {
        // The sticker server's base URL comes from the one setting in ApiClient
        private val BASE_URL: String
            get() = ApiClient.getRootUrl()
    }
}
