/*
 * Drives ImageEditActivity the way a user would. It writes a 300x200 blue JPEG, opens the editor
 * on it, and adds text and emoji stickers and a brush stroke through buttons and touch events. The
 * image and layout arrive asynchronously, so each wait polls with idleUntil, which advances the
 * main looper in 50 ms steps. Saving is checked through the single file in "Edited Status": its
 * name pattern, the media scan, its size and which bands of pixels changed. Undo and redo are
 * checked through path and sticker counts, and back through the confirmation dialog.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.activities

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.binding.ImageEditBinding
import com.google.android.material.textfield.TextInputEditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaScannerConnection
import org.robolectric.shadows.ShadowToast
import testsupport.Host
import java.io.File
import java.time.Duration
import kotlin.math.abs

/** The image editor, started as the status viewers start it, driven through its buttons. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EditorImageEditTest {
    /**
     * A getter, so it follows Host.savedDir on every access. The back test relies on this folder
     * not existing when nothing was saved.
     */
    private val editedDir get() = File(Host.savedDir, "Edited Status")

    /**
     * Polls done() for up to 10 seconds of real time (10_000_000_000 ns). Between polls it
     * advances the looper clock by 50 ms and sleeps 10 ms so background work can post its results.
     * On timeout check throws IllegalStateException naming what was awaited.
     */
    private fun idleUntil(what: String, done: () -> Boolean) {
        val end = System.nanoTime() + 10_000_000_000L
        while (!done()) {
            check(System.nanoTime() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    /** A 300x200 blue JPEG opened as GalleryVideoViewActivity.ivEdit opens it. */
    private fun openEditor(): Pair<ImageEditActivity, ImageEditBinding> {
        val image = File(Host.context.cacheDir, "status.jpg")
        val source = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).apply { Canvas(this).drawColor(Color.BLUE) }
        image.outputStream().use { source.compress(Bitmap.CompressFormat.JPEG, 100, it) }
        val intent = Intent(Host.context, ImageEditActivity::class.java).putExtra("imageEditPath", Uri.fromFile(image).toString())
        val activity = Robolectric.buildActivity(ImageEditActivity::class.java, intent).setup().get()
        val b = activity.binding!!
        // Waits for the loaded bitmap and for a sized, settled sticker view, because touch
        // coordinates and sticker placement depend on that size.
        idleUntil("the image") { b.mDrawingView.bitmap != null && b.stickerView.width > 0 && !b.stickerView.isLayoutRequested }
        return activity to b
    }

    private fun addText(b: ImageEditBinding, text: String) {
        // Two clicks: the text tool, then its add icon, which shows the text input layout.
        b.addTextBtn.performClick()
        b.addTextIcon.performClick()
        (b.addTextNewLayout.recyclerView as TextInputEditText).setText(text)
        (b.addTextNewLayout.btnDone as View).performClick()
        // Runs the posted work so the sticker exists before the caller counts stickers.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** A stroke along the top with the brush tool, touched on the sticker view as a finger would. */
    private fun drawStroke(b: ImageEditBinding) {
        b.brushBtn.performClick()
        val v = b.stickerView
        // One downTime is shared by every event, so the events form a single gesture.
        val t = SystemClock.uptimeMillis()
        fun touch(action: Int, x: Float, y: Float) =
            v.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), action, x, y, 0))
        // The stroke runs at a tenth of the view's height, from 5 px in from the left edge to 5 px
        // in from the right.
        val y = v.height / 10f
        touch(MotionEvent.ACTION_DOWN, 5f, y)
        touch(MotionEvent.ACTION_MOVE, v.width / 2f, y)
        touch(MotionEvent.ACTION_MOVE, v.width - 5f, y)
        touch(MotionEvent.ACTION_UP, v.width - 5f, y)
    }

    @Test
    fun textEmojiAndStrokeAreSavedAsJpegOfTheImageSize() {
        val (activity, b) = openEditor()
        addText(b, "Hello")
        b.addEmojiBtn.performClick()
        // Grid rows are bound only after layout. Clicking the first row adds an emoji sticker,
        // which makes two stickers together with the text.
        idleUntil("the emoji grid") { b.emojiRecyclerView.findViewHolderForAdapterPosition(0) != null }
        b.emojiRecyclerView.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals(2, b.stickerView.stickerCount)
        drawStroke(b)
        assertEquals(1, b.mDrawingView.paths.size)

        b.saveBtn.performClick()
        // The activity finishes once the save is done, so isFinishing shows that the file has been
        // written.
        idleUntil("the save") { activity.isFinishing }
        val saved = editedDir.listFiles()!!.single()
        // The name must be Status_Edit_ followed by six underscore-separated date and time fields.
        // The assertion message shows the actual name if it fails.
        assertTrue(saved.name, saved.name.matches(Regex("Status_Edit_\\d{4}_\\d\\d_\\d\\d_\\d\\d_\\d\\d_\\d\\d\\.jpeg")))
        assertEquals(setOf(saved.absolutePath), ShadowMediaScannerConnection.getSavedPaths())
        val out = BitmapFactory.decodeFile(saved.path)
        // The output keeps the source image's 300x200 size, whatever size the view has.
        assertEquals(300 to 200, out.width to out.height)
        // The stroke crosses the top, the stickers sit in the middle, the bottom is still the blue image.
        fun changedIn(rows: IntRange) = rows.sumOf { y -> (0 until 300 step 2).count { x ->
            out.getPixel(x, y).let { abs(Color.red(it)) + abs(Color.green(it)) + abs(Color.blue(it) - 255) > 90 } } }
        // Every other column is sampled, which gives 150 samples per row. A sample counts as
        // changed when its summed channel distance from pure blue exceeds 90, so rows 18..22 give
        // 750 samples and more than 100 must differ.
        assertTrue("the stroke", changedIn(18..22) > 100)
        assertTrue("the stickers", changedIn(80..120) > 0)
        // None of the 30 bottom rows may differ. The threshold of 90 leaves room for JPEG
        // compression error.
        assertEquals(0, changedIn(170..199))
    }

    @Test
    fun undoTakesBackTheLastAdditionAndRedoPutsItBack() {
        val (_, b) = openEditor()
        // A fresh editor has nothing to undo and shows a toast instead.
        b.undoBtn.performClick()
        assertEquals("Nothing to undo", ShadowToast.getTextOfLatestToast())

        addText(b, "Hi")
        drawStroke(b)
        // Undo works across both kinds of addition, newest first. The stroke, drawn after the
        // text, goes first, then the text sticker.
        b.undoBtn.performClick()
        assertEquals(0 to 1, b.mDrawingView.paths.size to b.stickerView.stickerCount)
        b.undoBtn.performClick()
        assertEquals(0, b.stickerView.stickerCount)
        // Redo restores in the reverse order: the sticker first, then the stroke.
        b.redoBtn.performClick()
        assertEquals(0 to 1, b.mDrawingView.paths.size to b.stickerView.stickerCount)
        b.redoBtn.performClick()
        assertEquals(1, b.mDrawingView.paths.size)
    }

    @Test
    fun backWithUnsavedChangesAsksFirst() {
        val (activity, b) = openEditor()
        addText(b, "Hi")
        b.backBtn.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The cast fails if the latest dialog is not an AppCompat AlertDialog.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        assertFalse(activity.isFinishing)
        // The negative button discards the changes. The editor finishes without writing, so the
        // Edited Status folder is never created.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
        assertFalse(editedDir.exists())
    }
}
