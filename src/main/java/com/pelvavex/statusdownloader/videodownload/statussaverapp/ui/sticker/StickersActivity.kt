/*
 * Lists the user's custom sticker packs and lets them delete a pack, open its details, add it to
 * WhatsApp, or open the pack creator after a permission check. On every resume, setAdapter
 * rebuilds the StickerManager container from stored content, parses CustomContents.json in the
 * background into modelJsonMain, and observes the view model's pack list to build a fresh adapter.
 * Deleting a pack edits modelJsonMain, rewrites CustomContents.json through save, rebuilds the
 * container and calls setAdapter again. The file only changes if modelJsonMain was loaded first.
 * Both the toolbar back button and the system back action go to MainActivity with moveToAddFrag
 * set, then finish this screen.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.sticker

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.os.SystemClock
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.AppBarRecyclerBinding
import com.google.android.material.button.MaterialButton
import com.google.gson.Gson
import com.karumi.dexter.Dexter
import com.pelvavex.statusdownloader.videodownload.statussaverapp.R
import com.pelvavex.statusdownloader.videodownload.statussaverapp.activities.BaseActivity
import com.pelvavex.statusdownloader.videodownload.statussaverapp.activities.MainActivity
import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.sticker.online_sticker.Constants
import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.sticker.online_sticker.CustomStickerPackContainer
import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.sticker.online_sticker.ImageHandling
import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.sticker.online_sticker.StickerManager
import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.sticker.online_sticker.StickerPack
import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.sticker.other.MainStickerModel
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.FileUtils
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.lastShownTime
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.logAnalyticsEvent
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.setOnClickHandler
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.showActivityToast
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.showToast
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.showView
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.hideView
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.makeViewInvisible
import com.pelvavex.statusdownloader.videodownload.statussaverapp.whatsapp.activities.StickerPackDetailsActivity
import com.pelvavex.statusdownloader.videodownload.statussaverapp.activities.CreateStickerPackActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.permissions.MultiplePermissionsHandler
import app.permissions.PermissionDialogHelper
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.io.FileWriter
import java.lang.ref.WeakReference

class StickersActivity : BaseActivity() {
    /**
     * Replaced with a new instance each time the observed pack list emits, so it always wraps the
     * latest copy of that list.
     */
    private var stickerAdapter: StickerPackListAdapter? = null
    /**
     * Obtained in onCreate through ViewModelProvider, so it outlives configuration changes; it
     * stays null until onCreate runs.
     */
    private var stickerViewModel: CreateStickerViewModel? = null
    @JvmField
    var isFromMain: Boolean = false
    /**
     * Parsed contents of CustomContents.json. It stays null when that file does not exist, and
     * every ?. step in the delete path is then skipped, so nothing is rewritten on disk.
     */
    var modelJsonMain: MainStickerModel? = null
    /**
     * Read from the "fromMain" intent extra and passed on only to CreateStickerPackActivity.
     */
    var fromMain: Boolean = false

    /**
     * Closes the permission dialog shared through PermissionDialogHelper so it does not outlive
     * this activity's window, and clears the reference so later screens do not see a stale dialog;
     * any exception is printed and swallowed.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            if(PermissionDialogHelper.dialog != null && PermissionDialogHelper.dialog!!.isShowing){
                PermissionDialogHelper.dialog!!.dismiss()
                PermissionDialogHelper.dialog = null
            }
        }catch (e: Exception){
            e.printStackTrace()
        }
    }
    /**
     * Called from onResume and after each delete, so the list and modelJsonMain are reloaded
     * whenever this screen comes back or a pack is removed.
     */
    private fun setAdapter() {
        // Rebuilds the shared container from the stored custom pack content, passing empty text
        // for its first two arguments.
        StickerManager.INSTANCE.setCustomStickerPackContainer(
            CustomStickerPackContainer(
                "",
            "",
            StickerManager.INSTANCE.getCustomStickerPackListFromContent(this)
        )
        )

        // The JSON is parsed on an IO thread, so modelJsonMain is assigned whenever that work
        // finishes, not before the list appears.
        CoroutineScope(Dispatchers.IO).launch {
            // The file name is appended to the directory string with no separator added, the same
            // way file2String builds its path; the existence check keeps file2String from opening
            // a missing file.
            if (File(Constants.getCustomStickerPackDirectory(this@StickersActivity) + "CustomContents.json").exists()) {
                Log.d("Logger", "fetchData->file2String(): ${file2String()}")
                val gson = Gson()
                modelJsonMain = gson.fromJson(file2String(), MainStickerModel::class.java)
            }
        }
        binding?.recyclerView?.setLayoutManager(
            LinearLayoutManager(
                this,
                LinearLayoutManager.VERTICAL,
                false
            )
        )
        // Each emission is copied into a new ArrayList, so the adapter's removeAt on delete never
        // touches the list held by the view model.
        stickerViewModel?.stickerPack?.observe(this) {
                val stickerPackList = ArrayList<StickerPack>(it.size)
                stickerPackList.addAll(it)

                stickerAdapter = StickerPackListAdapter(stickerPackList)
                binding?.recyclerView?.setAdapter(stickerAdapter)
                // An empty list shows the title and makes the RecyclerView invisible, which keeps
                // its layout space, instead of removing it from the layout.
                if(stickerPackList.isEmpty()){
                    binding?.title?.showView()
                    binding?.recyclerView?.let { makeViewInvisible(it) }
                }else{
                    binding?.title?.hideView()
                    binding?.recyclerView?.showView()
                }
            }


    }

    /**
     * View binding for the screen layout; it is set in onCreate and null before that.
     */
    var binding: AppBarRecyclerBinding? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logAnalyticsEvent("create_sticker_opened", "create_sticker_opened")
        binding =
            AppBarRecyclerBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
        binding?.counter?.isSelected = true
        // Must run before onResume calls setAdapter, which observes stickerPack through this
        // reference.
        stickerViewModel = ViewModelProvider(this).get(CreateStickerViewModel::class.java)
        // Get boolean value from intent
        val isFromMain = intent.getBooleanExtra("isFromMain", false)
        // The local value shadows the field, so the field is written explicitly through this.
        this.isFromMain = isFromMain
        fromMain = intent.getBooleanExtra("fromMain", false)

        binding?.let {
            // This button does not delete anything: it requests the permissions and, on success,
            // opens CreateStickerPackActivity.
            it.deleteBtn.setOnClickHandler {
                val permissionArray = getPermissionArray()
                // Dexter errors are sent to onPermissionCancelled, which does nothing, so a denied
                // or failed request leaves the user on this screen.
                val permissionListener = object : PermissionDialogHelper.PermissionCallback {
                    override fun onPermissionCancelled() {}

                    // Runs only once every requested permission is granted. It forwards both flags
                    // to the creator and finishes this screen, so back from the creator does not
                    // return here.
                    override fun onPermissionSuccess() {
                        logAnalyticsEvent("create_sticker_to_add_sticker", "openingAddSticker")
                        Intent(this@StickersActivity, CreateStickerPackActivity::class.java).apply {
                            this.putExtra("fromMain", fromMain)
                            putExtra("isFromMain", this@StickersActivity.isFromMain)
                            startActivity(this)
                        }
                        finish()
                    }
                }
                // Request the permissions before opening the sticker pack creator
                Dexter.withContext(this@StickersActivity)
                    .withPermissions(*permissionArray)
                    .withListener(MultiplePermissionsHandler(this@StickersActivity, permissionListener, null))
                    .withErrorListener { permissionListener.onPermissionCancelled() }
                    .check()
            }
        }
        // Goes to MainActivity asking it to move to the add fragment, rather than simply popping
        // this activity.
        binding?.backBtn?.setOnClickHandler {
            // Handle the back button click
            Intent(this, MainActivity::class.java).apply {
                putExtra("moveToAddFrag", true)
                startActivity(this)
            }
            finish()
        }
        // Same navigation as the back button, registered for the system back action through
        // backPressActivity.
        backPressActivity {
            Intent(this, MainActivity::class.java).apply {
                putExtra("moveToAddFrag", true)
                startActivity(this)
            }
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        // Rebuilding here means packs created or deleted on other screens show up as soon as this
        // screen returns to the foreground.
        setAdapter()
    }


    /**
     * Reads CustomContents.json line by line. readLine drops line terminators, so the lines are
     * joined with no newlines, which leaves the JSON structure intact. The reader is closed in
     * finally, and any IOException, including a missing file, goes to the caller.
     */
    private fun file2String(): String {
        val returnString = StringBuilder()
        var reader: BufferedReader? = null
        try {
            reader =
                BufferedReader(FileReader(Constants.getCustomStickerPackDirectory(this) + "CustomContents.json"))
            var line: String?
            while (reader.readLine().also { line = it } != null) {
                returnString.append(line)
            }
        } finally {
            reader?.close()
        }
        return returnString.toString()
    }

    /**
     * Holds a mutable copy of the packs, so a delete can remove a row right away, before the list
     * is rebuilt.
     */
    inner class StickerPackListAdapter(var stickerPacksList: ArrayList<StickerPack>) :
        RecyclerView.Adapter<StickerPackListAdapter.ViewHolder>() {


        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // A new background whitelist check starts on every bind; when it finishes, it updates
            // this holder's add button.
            holder.WhiteListCheckAsyncTask(this@StickersActivity).execute(stickerPacksList[position])
            holder.tvStickerPackTitle.text = stickerPacksList[position].name
            // Shows the pack's size on disk. For a directory it sums FileUtils.getFileSize over
            // the direct children, otherwise it uses the file length. A missing path has length 0
            // and shows "0 KB"; any throwable leaves the text empty.
            holder.tvStickerPackSize.text = try {
                val filePath = Constants.getCustomStickerPackDirectory(this@StickersActivity) + stickerPacksList[position].identifier
                val file1 = File(filePath)
                // File Size
                var fileSizeInBytes = 0L
                try {
                    if (file1.isDirectory) {
                        file1.listFiles()?.let { files ->
                            for (file in files) {
                                fileSizeInBytes += FileUtils.getFileSize(file)
                            }
                        }
                    } else {
                        fileSizeInBytes = file1.length()
                    }
                } catch (e: Throwable) {
                    e.printStackTrace()
                }

// If the Kb exceeds limit, converts it to Mb
                fileSizeInBytes /= 1024
                "" + if (fileSizeInBytes >= 1024) {
                    // Integer division truncates at each step: 3,500,000 bytes becomes 3417 KB,
                    // which is at least 1024, so it shows "3 MB"; 500,000 bytes becomes 488 KB and
                    // shows "488 KB".
                    val fileSizeInMB = fileSizeInBytes / 1024
                    "$fileSizeInMB MB"
                } else {
                    "$fileSizeInBytes KB"
                }
            } catch (e: Throwable) {
                e.printStackTrace()
                ""
            }


            // The first sticker image is always loaded. The second and third load only when the
            // pack has more than one or more than two stickers, so with fewer stickers those image
            // views are not set here.
            if (isValidIndex(position)) {
                holder.ivFirst.setImageURI(
                    ImageHandling.getCustomStickerImageAsset(
                        stickerPacksList.get(position).identifier,
                        stickerPacksList.get(position).getStickers().get(0).imageFileName,
                        this@StickersActivity

                    )

                )
                if ((stickerPacksList.get(position).getStickers().size) > 1) {
                    holder.ivSecond.setImageURI(
                        ImageHandling.getCustomStickerImageAsset(
                            stickerPacksList.get(position).identifier,
                            stickerPacksList.get(position).getStickers().get(1).imageFileName,
                            this@StickersActivity

                        )

                    )
                    if ((stickerPacksList.get(position).getStickers().size) > 2) {
                        holder.ivThird.setImageURI(
                            ImageHandling.getCustomStickerImageAsset(
                                stickerPacksList.get(position).identifier,
                                stickerPacksList.get(position).getStickers().get(2).imageFileName,
                                this@StickersActivity

                            )

                        )
                    }
                }
            }
        }


        /**
         * Rejects negative positions, such as the -1 that adapterPosition reports for a holder
         * with no position, as well as positions past the end of the list.
         */
        private fun isValidIndex(index: Int): Boolean {
            return index in 0 until stickerPacksList.size
        }

        override fun getItemCount(): Int {
            return stickerPacksList.size
        }

        /**
         * Inflates with the parent for layout parameters but without attaching, since RecyclerView
         * attaches the row itself.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.list_item_sticker, parent, false)
            return ViewHolder(view)
        }

        /**
         * Click listeners are registered once in init. onClick tells the three targets apart by
         * view id and reads adapterPosition when clicked, so the result follows the row's current
         * position.
         */
        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
            View.OnClickListener {
            val tvStickerPackTitle: TextView
            val tvStickerPackSize: TextView
            val ivFirst: ImageView
            val ivSecond: ImageView
            val ivThird: ImageView
            private val btnDelete: ImageView
            private val llSticker: LinearLayout
            private val mbAddToWhatsAppOnList: MaterialButton

            init {
                tvStickerPackTitle = itemView.findViewById(R.id.tvStickerPackTitle)
                tvStickerPackSize = itemView.findViewById(R.id.tvStickerPackSize)
                ivFirst = itemView.findViewById(R.id.ivFirst)
                ivSecond = itemView.findViewById(R.id.ivSecond)
                ivThird = itemView.findViewById(R.id.ivThird)
                btnDelete = itemView.findViewById(R.id.btnDeleteSticker)
                llSticker = itemView.findViewById(R.id.llSticker)
                mbAddToWhatsAppOnList = itemView.findViewById(R.id.mbAddToWhatsAppOnList)
                llSticker.setOnClickListener(this)
                btnDelete.setOnClickListener(this)
                mbAddToWhatsAppOnList.setOnClickListener(this)


            }

            @SuppressLint("NotifyDataSetChanged")
            override fun onClick(view: View) {
                // Ignore clicks that follow the previous one within a second
                if (SystemClock.elapsedRealtime() - lastShownTime < 1000L) {
                    return
                }
                lastShownTime = SystemClock.elapsedRealtime()
                when (view.id) {
                    R.id.btnDeleteSticker -> {
                        val position = adapterPosition
                        if (isValidIndex(position)) {
                            logAnalyticsEvent(
                                "create_sticker_delete",
                                "deletingStickerFromList"
                            )
                            var stickerPack1: StickerPack? = null
                            // delete sticker
                            Log.d(
                                "stickerPack",
                                modelJsonMain?.stickerPacks.toString()
                            )
                            // Packs are matched by identifier, and the last match is kept. If none
                            // matches, stickerPack1 stays null and the remove call finds nothing
                            // to remove.
                            modelJsonMain?.stickerPacks?.forEach { stickerPack ->

                                if (stickerPack.identifier == stickerPacksList[position].identifier) {
                                    Log.d("stickerPack", stickerPack.identifier.toString())
                                    Log.d(
                                        "stickerPack",
                                        stickerPacksList[position].identifier
                                    )
                                    Log.d(
                                        "stickerPack",
                                        stickerPacksList[position].identifier
                                    )
                                    stickerPack1 = stickerPack
                                }
                            }
                            modelJsonMain?.stickerPacks?.remove(stickerPack1)
                            // The whole remaining model is serialized and written over
                            // CustomContents.json before the container is rebuilt from stored
                            // content.
                            modelJsonMain?.let { Gson().toJson(it) }?.let {
                                save(this@StickersActivity, it)
                            }
                            StickerManager.INSTANCE.setCustomStickerPackContainer(
                                CustomStickerPackContainer(
                                    "",
                                    "", StickerManager.INSTANCE.getCustomStickerPackListFromContent(
                                        this@StickersActivity
                                    )
                                )
                            )
                            this@StickersActivity.showActivityToast(
                                this@StickersActivity.getString(
                                    R.string.deleted_successfully
                                )
                            )
                            // The row is removed from the adapter's copy right away; setAdapter
                            // then reloads the model and rebuilds the adapter from the view
                            // model's list.
                            stickerPacksList.removeAt(position)
                            notifyDataSetChanged()
                            setAdapter()
                        } else {
                            this@StickersActivity.showToast(
                                this@StickersActivity, this@StickersActivity.getString(
                                    R.string.not_deleted
                                )
                            )
                        }
                    }

                    R.id.llSticker -> {
                        logAnalyticsEvent("create_sticker_detail_view", "openingDetailScreen")
                        val position = adapterPosition
                        // The StickerPack is passed as an intent extra, so it must fit one of the
                        // Intent extra types. The list finishes after starting the details screen.
                        if (isValidIndex(position)) {
                            val intent = Intent(this@StickersActivity, StickerPackDetailsActivity::class.java)
                            intent.putExtra("sticker_pack", stickerPacksList[position])
                            intent.putExtra("isFromMain", isFromMain);
                            startActivity(intent)
                            finish()
                        } else {
                            this@StickersActivity.showActivityToast(
                                this@StickersActivity.getString(
                                    R.string.some_error_occurred_please_try_again
                                )
                            )
                        }
                    }

                    R.id.mbAddToWhatsAppOnList -> {
                        logAnalyticsEvent("create_sticker_add", "addingStickerToWhatsapp")
                        // Checked before the position is read, so a missing app stops the action
                        // with a toast and nothing else happens.
                        if (!Constants.checkAppInstall(this@StickersActivity)) {
                            this@StickersActivity.showActivityToast(
                                getString(R.string.whatsapp_not_installed)
                            )
                            return
                        }
                        val position = adapterPosition
                        if (isValidIndex(position)) {
                            val stickerPackage =
                                stickerPacksList[position].identifier
                            val stickerPackName =
                                stickerPacksList[position].name
                            addStickerPackToWhatsApp(stickerPackage, stickerPackName)
                        } else {
                            this@StickersActivity.showActivityToast(
                                this@StickersActivity.getString(
                                    R.string.some_error_occurred_please_try_again
                                )
                            )
                        }
                    }
                }
            }

            /**
             * Builds the WhatsApp enable-sticker-pack intent with the pack id, this app's sticker
             * content provider authority and the pack name. It wraps the intent in a chooser and
             * starts it with request code 200; a failure to start is printed and ignored.
             */
            private fun addStickerPackToWhatsApp(
                identifier: String,
                stickerPackName: String
            ) {
                val intent = Intent()
                intent.action = "com.whatsapp.intent.action.ENABLE_STICKER_PACK"
                intent.putExtra(
                    "sticker_pack_id",
                    identifier
                )
                intent.putExtra(
                    "sticker_pack_authority",
                    "com.pelvavex.statusdownloader.videodownload.statussaverapp.stickercontentprovider"
                )
                intent.putExtra(
                    "sticker_pack_name",
                    stickerPackName
                )
                try {
                    startActivityForResult(
                        Intent.createChooser(
                            intent,
                            this@StickersActivity.getString(R.string.add_to_whatsapp)
                        ),
                        200
                    )
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }


            @SuppressLint("SetTextI18n")
            private fun updateAddUI(isWhitelisted: Boolean) {
                // A whitelisted pack gets the "added" label and a disabled button; any other
                // result restores the enabled "add" button.
                if (isWhitelisted) {
                    mbAddToWhatsAppOnList.text = this@StickersActivity.getString(R.string.added)
                    mbAddToWhatsAppOnList.isEnabled = false
                } else {
                    mbAddToWhatsAppOnList.text = this@StickersActivity.getString(R.string.add)
                    mbAddToWhatsAppOnList.isEnabled = true
                }
            }

            /**
             * Holds the activity weakly so the background work does not keep it alive. Being
             * inner, onPostExecute can call this holder's updateAddUI on the main thread.
             */
            @SuppressLint("StaticFieldLeak")
            inner class WhiteListCheckAsyncTask(context: FragmentActivity) :
                AsyncTask<StickerPack?, Void?, Boolean>() {
                private val stickerPackDetailsActivityWeakReference: WeakReference<FragmentActivity> =
                    WeakReference(context)

                @Deprecated("Deprecated in Java")
                override fun doInBackground(vararg stickerPacks: StickerPack?): Boolean {
                    // Only the first argument is used. A null pack reaches isWhitelisted as the
                    // text "null", because toString on the null-safe chain turns null into that
                    // text.
                    val stickerPack = stickerPacks[0]
                    // If the activity has already been collected, the result is false, which
                    // leaves the button enabled with the add label.
                    val activity = stickerPackDetailsActivityWeakReference.get() ?: return false
                    return Constants.isWhitelisted(activity, stickerPack?.identifier.toString())
                }

                @Deprecated("Deprecated in Java")
                override fun onPostExecute(result: Boolean) {
                    updateAddUI(result)
                }
            }

        }

        /**
         * Writes the given JSON over CustomContents.json in the custom pack directory. A null
         * context returns silently. mkdirs returns false when the directory already exists, so the
         * exists check decides whether to write; write errors are printed and swallowed.
         */
        fun save(context: Context?, json: String) {
            try {
                if (context == null) return
                val outputFile =
                    File(Constants.getCustomStickerPackDirectory(context))
                outputFile.mkdirs()
                if (outputFile.exists()) {
                    try {
                        val file = File(outputFile, "CustomContents.json")
                        val writer = FileWriter(file)
                        writer.write(json)
                        writer.close()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    companion object {
        // Runs an observer's callback with the emitted value (ObserverWrapper.onChanged)
        @JvmStatic
        fun invokeFunction(callback: Function1<Any?, Any?>, value: Any?) {
            // The callback's return value is discarded; only its side effects matter to callers.
            callback.invoke(value)
        }
    }
}
