package com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.sticker.online_sticker

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.net.Uri
import android.util.Log
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException

/**
 * Turns picked images into sticker files and locates the files of created packs.
 */
object ImageHandling {

    /**
     * Decodes the image at sourceUri, scales it to fit inside width x height (keeping its aspect
     * ratio), centres it on a transparent canvas of exactly that size, and compresses it. WhatsApp
     * wants stickers of exactly 512x512 and tray icons of exactly 96x96.
     */
    @Throws(IOException::class)
    fun compressImageToBytes(
        sourceUri: Uri,
        quality: Int,
        width: Int,
        height: Int,
        context: Context,
        format: Bitmap.CompressFormat
    ): ByteArray {
        val resolver = context.contentResolver
        // First pass reads only the bounds, so a large photo is decoded subsampled.
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        // With inJustDecodeBounds the decode returns null and fills only outWidth and outHeight.
        resolver.openInputStream(sourceUri)?.use { BitmapFactory.decodeStream(it, null, bounds) }
        var sampleSize = 1
        // Doubles while the halved size still covers the target, so the decoded bitmap is never
        // smaller than it. Example: 4000x3000 into 512x512 gives 4, decoded as 1000x750.
        while (bounds.outWidth / (sampleSize * 2) >= width && bounds.outHeight / (sampleSize * 2) >= height) {
            sampleSize *= 2
        }
        val options = BitmapFactory.Options().apply { inSampleSize = sampleSize }
        val source = resolver.openInputStream(sourceUri)?.use { BitmapFactory.decodeStream(it, null, options) }
            ?: throw IOException("Cannot decode image $sourceUri")

        // Example: 1000x750 into 512x512 gives scale 0.512, drawn as 512x384 with top 64 and left
        // 0.
        val scale = minOf(width.toFloat() / source.width, height.toFloat() / source.height)
        val scaledWidth = source.width * scale
        val scaledHeight = source.height * scale
        val left = (width - scaledWidth) / 2f
        val top = (height - scaledHeight) / 2f

        // A new ARGB_8888 bitmap is transparent, so the margins stay transparent if the format
        // keeps alpha.
        val target = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(target)
        canvas.drawBitmap(
            source,
            null,
            RectF(left, top, left + scaledWidth, top + scaledHeight),
            Paint(Paint.FILTER_BITMAP_FLAG)
        )
        source.recycle()

        val output = ByteArrayOutputStream()
        // PNG ignores quality.
        target.compress(format, quality, output)
        target.recycle()
        Log.d(Constants.imageHandlingTag, "compressImageToBytes: ${output.size()} bytes for $sourceUri")
        return output.toByteArray()
    }

    /**
     * The file Uri of one image (sticker or tray icon) of a created pack:
     * <custom pack directory>/<identifier>/<fileName>.
     */
    fun getCustomStickerImageAsset(identifier: String, fileName: String, context: Context): Uri {
        // The directory path is joined by plain concatenation, so it must end with a separator.
        val packDirectory = File(Constants.getCustomStickerPackDirectory(context) + identifier)
        return Uri.fromFile(File(packDirectory, fileName))
    }
}
