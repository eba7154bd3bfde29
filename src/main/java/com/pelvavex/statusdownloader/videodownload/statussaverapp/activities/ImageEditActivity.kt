package com.pelvavex.statusdownloader.videodownload.statussaverapp.activities

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.Layout
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.ColorPickerBinding
import app.binding.ImageEditBinding
import app.chat.EmojiAdapter
import app.chat.FontStyleAdapter
import app.ui.listeners.ColorPickListener
import app.ui.listeners.ColorPickerListener
import app.ui.listeners.SliderChangeListener
import app.ui.listeners.StickerEventListener
import com.divyanshu.colorseekbar.ColorSeekBar
import com.flask.colorpicker.ColorPickerView
import com.flask.colorpicker.slider.AlphaSlider
import com.flask.colorpicker.slider.LightnessSlider
import com.google.android.material.textfield.TextInputEditText
import com.pelvavex.statusdownloader.videodownload.statussaverapp.R
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.executeAsyncTask
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.hideView
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.setOnClickHandler
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.showConfirmDialog
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.showView
import com.xiaopo.flying.sticker.Sticker
import com.xiaopo.flying.sticker.TextSticker
import config.AppConfig
import kotlinx.coroutines.launch
import state.AppUtils
import java.io.File
import kotlin.jvm.internal.Ref

/**
 * Image editor: shows the image passed in extra "imageEditPath" and lets the user put text
 * stickers (font and colour), emoji stickers and brush strokes on it, undo and redo them, and save
 * the result as a JPEG under Download/Status Saver/Edited Status.
 *
 * The sticker view holds the drawing view (the image and the strokes) as its child, so its bitmap
 * is the whole edited picture. Undo and redo follow the order of the additions, stickers and
 * strokes alike.
 */
class ImageEditActivity : BaseActivity() {

    @JvmField
    var binding: ImageEditBinding? = null
    val tag = "ImageEditActivity"
    val logTag: String get() = tag

    var imagePath: String? = null
    var emojiList: MutableList<String>? = null
    var textEditor: EmojiAdapter? = null
    private var fontStyleAdapter: FontStyleAdapter? = null

    /** Colour of new text stickers and of the text being edited. */
    @JvmField
    var textColor: Int = Color.WHITE
    var addTextOneSelected: Boolean = false
    private var selectedFont = DEFAULT_INDEX
    private var currentTool = TOOL_TEXT
    /** The text input is open for a new sticker (not for the selected one). */
    private var addingNewText = false

    /** Kinds of the additions shown (oldest first) and of those undone (newest last). */
    private val additions = ArrayList<Int>()
    private val undoneAdditions = ArrayList<Int>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val b = ImageEditBinding.inflate(layoutInflater)
        binding = b
        setContentView(b.root)

        imagePath = intent.getStringExtra("imageEditPath")
        Log.d(tag, "imageEditPath: $imagePath")
        // These flags are shared, so one set by an earlier editor session is cleared before this
        // one starts.
        AppUtils.hasUnsavedChanges = false
        AppConfig.isStickerEditing = false

        initViews(b)
        clickEvents(b)

        // Launched in lifecycleScope, so all three are cancelled when the activity is destroyed.
        lifecycleScope.launch { loadImageOnMain() }
        lifecycleScope.launch { emojiViewSetup(b) }
        lifecycleScope.launch { hideProgressAndShowEmojis(b) }

        backPressActivity { onBack(b) }
    }

    private fun initViews(b: ImageEditBinding) {
        textEditor = EmojiAdapter(this)
        // Seven emoji per row.
        b.emojiRecyclerView.layoutManager = GridLayoutManager(this, 7)
        b.progressBarHorizontal.showView()
        b.emojiRecyclerView.hideView()

        fontStyleAdapter = FontStyleAdapter().also { adapter ->
            adapter.fonts = getFontNames()
            adapter.selectedIndex = selectedFont
            // Sets the font for the input and, through updateStickerText, for the selected
            // sticker. That update is skipped while a new text is being typed.
            adapter.onFontSelected = { position: Int ->
                selectedFont = position
                (b.addTextNewLayout.recyclerView as TextInputEditText).typeface = typefaceAt(position)
                updateStickerText(this)
            }
        }
        b.fontStyleRecycler.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        b.fontStyleRecycler.adapter = fontStyleAdapter

        b.stickerView.setOnStickerOperationListener(StickerEventListener(b, this))
        b.brushSeekbar.addOnChangeListener(SliderChangeListener(b, this))
        // Sets only the brush colour. Text colour comes from the seek bar in the text panel.
        b.drawingColorSeekbar.setOnColorChangeListener { color -> b.mDrawingView.setColor(color) }
        (b.addTextNewLayout.progressBar as ColorSeekBar).setOnColorChangeListener(ColorPickListener(this))

        // Every new stroke is one addition; the stickers added before it are recorded first so the
        // order holds.
        b.mDrawingView.onUndoPathVisible = {
            recordNewStickers()
            additions.add(ADDITION_STROKE)
            AppUtils.hasUnsavedChanges = true
            UndoTintAction(b, this).invoke()
        }

        // Undo and redo start untinted, since nothing has been added yet.
        UndoTintReset(b, this).invoke()
        RedoTintReset(b, this).invoke()
        selectTool(b, TOOL_TEXT)
    }

    private fun clickEvents(b: ImageEditBinding) {
        b.backBtn.setOnClickHandler { onBackPressedDispatcher.onBackPressed() }
        b.saveBtn.setOnClickHandler { BackClickSave(this, b).invoke() }
        b.undoBtn.setOnClickListener(ActivityButtonClickListener(b, this, 1))
        b.redoBtn.setOnClickHandler {
            // Like undo, only once the drawing view has its canvas.
            if (b.mDrawingView.overlayBitmap != null) {
                redo(RedoEmptyWarning(this, b), RedoTintReset(b, this), RedoColorCardTint(b, this))
            }
        }
        b.addTextBtn.setOnClickHandler { selectTool(b, TOOL_TEXT) }
        b.addEmojiBtn.setOnClickHandler { selectTool(b, TOOL_EMOJI) }
        b.brushBtn.setOnClickHandler { selectTool(b, TOOL_BRUSH) }
        b.addTextIcon.setOnClickHandler(ClickEventsAddTextIconHide(b, this))
        b.addTextOne.setOnClickHandler {
            addTextOneSelected = true
            addNewText(false)
        }
        b.colorPickerIcon.setOnClickHandler { showColorPickerDialog(b) }
        b.addTextNewLayout.backButton.setOnClickHandler {
            AddNewTextLayoutReset(b, this).invoke(it)
            closeTextInput(b)
        }
    }

    /** Shows the panel of the chosen tool; only the brush tool draws, the others move stickers. */
    private fun selectTool(b: ImageEditBinding, tool: Int) {
        currentTool = tool
        if (tool == TOOL_TEXT) b.addTextLayout.showView() else b.addTextLayout.hideView()
        if (tool == TOOL_TEXT) b.fontStyleRecycler.showView() else b.fontStyleRecycler.hideView()
        if (tool == TOOL_TEXT) b.addTextIcon.showView()
        if (tool == TOOL_EMOJI) b.emojiLayout.showView() else b.emojiLayout.hideView()
        if (tool == TOOL_BRUSH) b.brushLayout.showView() else b.brushLayout.hideView()
        tintToolIcon(b.addTextImage, tool == TOOL_TEXT)
        tintToolIcon(b.addEmojiImage, tool == TOOL_EMOJI)
        tintToolIcon(b.brushImage, tool == TOOL_BRUSH)
        b.mDrawingView.setDrawingMode(tool == TOOL_BRUSH)
        // Stickers are locked while drawing, so brush touches do not move or select them.
        b.stickerView.isLocked = tool == TOOL_BRUSH
    }

    private fun tintToolIcon(icon: ImageView, selected: Boolean) {
        icon.imageTintList = ColorStateList.valueOf(
            ContextCompat.getColor(this, if (selected) R.color.color_card_lang else R.color.arrow_tint)
        )
    }

    fun getFontNames(): List<String> = FONT_FAMILIES

    /**
     * An out-of-range index falls back to the default font. For example, 12 or -1 gives
     * "sans-serif".
     */
    private fun typefaceAt(position: Int): Typeface =
        Typeface.create(FONT_FAMILIES.getOrElse(position) { FONT_FAMILIES[DEFAULT_INDEX] }, Typeface.NORMAL)

    /**
     * Shows the image once the file check has passed. The preview is sized to the drawing view, so
     * it starts after the pending layout pass.
     */
    fun setImageBitmap() {
        // Posting waits for the pending layout pass, so the drawing view has its measured size
        // when the preview starts.
        binding?.let { b -> b.mDrawingView.post { launchPreview(b, this) } }
    }

    /** Whether the uri (or, without one, the file) holds an image that can be decoded. */
    fun isValidImage(file: File?, uri: Uri?): Boolean {
        val options = BitmapFactory.Options()
        // Only the header is read, so no pixel memory is allocated. A failed decode leaves the
        // width at -1 and a missing file leaves it at 0, and both give false.
        options.inJustDecodeBounds = true
        try {
            if (uri != null) {
                // A URI is preferred over the file when both are given.
                contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, options) }
            } else if (file != null && file.exists()) {
                BitmapFactory.decodeFile(file.absolutePath, options)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            return false
        }
        Log.d(tag, "isValidImage: ${options.outWidth} x ${options.outHeight}")
        return options.outWidth > 0 && options.outHeight > 0
    }

    /**
     * Saves the edited picture at the size of the loaded image, with the progress dialog shown,
     * then closes the editor.
     */
    fun saveImageToFilesDirectory(bitmap: Bitmap) {
        val image = binding?.mDrawingView?.bitmap
        // The sticker view's bitmap is at screen size, so it is scaled back to the loaded image.
        // For example, 1080x1440 becomes 3000x4000. Without a loaded image it is saved as is.
        val output = if (image != null && (image.width != bitmap.width || image.height != bitmap.height)) {
            Bitmap.createScaledBitmap(bitmap, image.width, image.height, true)
        } else {
            bitmap
        }
        lifecycleScope.executeAsyncTask(
            SaveProgressAction(this),
            SaveBitmapAction(this, output),
            FinishAfterSaveAction(this)
        )
    }

    /** A text sticker with the typed text, in the chosen colour and font. */
    fun createTextSticker(textLength: Int): Sticker {
        val input = binding?.addTextNewLayout?.recyclerView as? TextInputEditText
        // An empty string when the input is missing. textLength is only logged.
        val text = input?.text?.toString().orEmpty()
        Log.d(tag, "createTextSticker: $textLength characters")
        return TextSticker(this)
            .setText(text)
            .setTextColor(textColor)
            .setTypeface(typefaceAt(selectedFont))
            .setTextAlign(Layout.Alignment.ALIGN_CENTER)
            .resizeText()
    }

    /**
     * Opens the text input over the editor: empty for a new text, or with the text of the selected
     * sticker when replace is true (the done button then replaces that sticker).
     */
    fun addNewText(replace: Boolean) {
        val b = binding ?: return
        AppConfig.isStickerEditing = true
        // A new text must not recolour the sticker that is currently selected; updateStickerText
        // checks this.
        addingNewText = !replace
        val input = b.addTextNewLayout.recyclerView as TextInputEditText
        val current = b.stickerView.currentSticker as? TextSticker
        // With replace but no selected text sticker, the input opens empty like a new text.
        if (replace && current != null) {
            input.setText(current.text.orEmpty())
            input.setSelection(input.text?.length ?: 0)
        } else {
            input.setText("")
        }
        input.setTextColor(textColor)
        input.typeface = typefaceAt(selectedFont)
        (b.addTextNewLayout.progressBar as ColorSeekBar).setColor(textColor)
        // Dims the editor behind the text panel.
        b.editContainer.alpha = 0.3f
        b.addTextNewLayout.root.showView()
        (b.addTextNewLayout.btnDone as View).setOnClickHandler {
            AddNewTextConfirm(b, this, replace).invoke(it)
            // If the confirm left the panel open, the keyboard and editing state stay as they are.
            if (b.addTextNewLayout.root.visibility != View.VISIBLE) closeTextInput(b)
        }
        input.requestFocus()
        (getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
            ?.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT)
        lifecycleScope.launch { scrollFontStylesAfterDelay(b, this@ImageEditActivity) }
    }

    private fun closeTextInput(b: ImageEditBinding) {
        AppConfig.isStickerEditing = false
        addingNewText = false
        if (currentTool == TOOL_TEXT) b.addTextIcon.showView()
        (getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
            ?.hideSoftInputFromWindow(b.root.windowToken, 0)
    }

    /** The brush colour from the full colour picker (wheel, lightness and opacity). */
    private fun showColorPickerDialog(b: ImageEditBinding) {
        val picker = ColorPickerBinding.inflateColorPicker(layoutInflater)
        // A mutable cell shared with the listener. The OK handler reads the last colour picked,
        // and cancel leaves the brush colour unchanged.
        val colorInit = Ref.IntRef()
        colorInit.element = b.mDrawingView.color
        val pickerView = picker.colorPickerView as ColorPickerView
        pickerView.setInitialColor(colorInit.element, false)
        pickerView.setLightnessSlider(picker.lightnessSlider as LightnessSlider)
        pickerView.setAlphaSlider(picker.alphaSlider as AlphaSlider)
        pickerView.addOnColorSelectedListener(ColorPickerListener(colorInit))
        val dialog = AlertDialog.Builder(this).setView(picker.getRoot()).create()
        (picker.okButton as View).setOnClickHandler {
            b.mDrawingView.setColor(colorInit.element)
            b.drawingColorSeekbar.setColor(colorInit.element)
            dialog.dismiss()
        }
        (picker.cancelButton as View).setOnClickHandler { dialog.dismiss() }
        dialog.show()
    }

    /** Records the stickers the sticker view holds beyond those already recorded. */
    private fun recordNewStickers() {
        val b = binding ?: return
        // The sticker view does not report additions here. The difference is recorded lazily: for
        // example, 3 stickers with 2 recorded adds one entry. repeat with a negative count adds
        // nothing.
        val recorded = additions.count { it == ADDITION_STICKER }
        repeat(b.stickerView.stickerCount - recorded) { additions.add(ADDITION_STICKER) }
    }

    /**
     * Takes the newest addition (sticker or stroke) off. The callbacks report that there was
     * nothing to undo, that nothing is left to undo, and that there is something to redo.
     */
    fun undo(noUndo: () -> Unit, onUndoStackEmpty: () -> Unit, onRedoStackHasData: () -> Unit) {
        val b = binding ?: return
        // Recorded first, so stickers added since the last stroke are undone before that stroke.
        recordNewStickers()
        if (additions.isEmpty()) {
            noUndo()
            return
        }
        val kind = additions.removeAt(additions.lastIndex)
        // The drawing view's own callbacks are ignored; the callbacks passed to this method report
        // the stack state instead.
        if (kind == ADDITION_STICKER) b.stickerView.undo() else b.mDrawingView.undo({}, {}, {})
        undoneAdditions.add(kind)
        if (additions.isEmpty()) onUndoStackEmpty()
        onRedoStackHasData()
    }

    /** Mirror of undo: puts back the addition undone last. */
    fun redo(noRedo: () -> Unit, onRedoStackEmpty: () -> Unit, onUndoStackHasData: () -> Unit) {
        val b = binding ?: return
        recordNewStickers()
        if (undoneAdditions.isEmpty()) {
            noRedo()
            return
        }
        val kind = undoneAdditions.removeAt(undoneAdditions.lastIndex)
        // Replays the same kind that undo took off, keeping stickers and strokes in their original
        // order.
        if (kind == ADDITION_STICKER) b.stickerView.redo() else b.mDrawingView.redo({}, {}, {})
        additions.add(kind)
        if (undoneAdditions.isEmpty()) onRedoStackEmpty()
        onUndoStackHasData()
    }

    private fun onBack(b: ImageEditBinding) {
        // Back first closes an open text panel without leaving the editor.
        if (b.addTextNewLayout.root.visibility == View.VISIBLE) {
            AddNewTextLayoutReset(b, this).invoke(b.addTextNewLayout.root)
            closeTextInput(b)
            return
        }
        if (AppUtils.hasUnsavedChanges) {
            showConfirmDialog(
                getString(R.string.save_changes_before_exit),
                onNegativeButtonClick = BackClickFinish(this),
                onPositiveButtonClick = BackClickSave(this, b)
            )
        } else {
            finish()
        }
    }

    companion object {
        /** Index of the font selected at start (the font list highlights it). */
        const val DEFAULT_INDEX = 7

        /**
         * Tool and addition codes overlap in value but are separate sets; additions holds only
         * ADDITION_* codes.
         */
        private const val TOOL_TEXT = 0
        private const val TOOL_EMOJI = 1
        private const val TOOL_BRUSH = 2
        private const val ADDITION_STICKER = 0
        private const val ADDITION_STROKE = 1

        /** System font families offered for text; index DEFAULT_INDEX is the plain sans-serif. */
        private val FONT_FAMILIES = listOf(
            "serif", "monospace", "casual", "cursive", "sans-serif-light", "sans-serif-thin",
            "sans-serif-condensed", "sans-serif", "sans-serif-medium", "sans-serif-black",
            "serif-monospace", "sans-serif-smallcaps"
        )

        /**
         * Static entry point for listeners that hold only the activity.
         */
        @JvmStatic
        fun addNewText(activity: ImageEditActivity, replace: Boolean) {
            activity.addNewText(replace)
        }

        /**
         * The selected text sticker takes the current text colour and font, unless the text input
         * is open for a new sticker.
         */
        @JvmStatic
        fun updateStickerText(activity: ImageEditActivity) {
            val b = activity.binding ?: return
            if (activity.addingNewText) return
            val sticker = b.stickerView.currentSticker as? TextSticker ?: return
            sticker.setTextColor(activity.textColor)
            sticker.setTypeface(activity.typefaceAt(activity.selectedFont))
            b.stickerView.invalidate()
            // Marks the edit unsaved, so leaving asks whether to save.
            AppUtils.hasUnsavedChanges = true
        }
    }
}
