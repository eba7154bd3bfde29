/*
 * Turns the activity's image path into a preview bitmap. It parses the path as a URI and reads
 * only the image bounds to pick a power-of-two sample size. It then decodes the pixels and rotates
 * them by the EXIF orientation tag. The same file descriptor serves both the bounds pass and the
 * full decode, and `use` around the second decode closes it. Any error thrown along the way is
 * printed and gives a null result.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.activities

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import android.net.Uri
import android.os.Build
import android.util.Log

/**
 * Decodes the source bitmap at a sample size matching the preview view's
 * bounds and rotates it per EXIF orientation. Any failure yields null.
 */
internal class ImageEditDecodeTask(
    private val activity: ImageEditActivity,
    private val reqWidth: Int,
    private val reqHeight: Int
) : Function0<Bitmap?> {

    /**
     * Computes the power-of-2 downsampling of an image of the given size
     * against the requested bounds.
     */
    private fun computeSampleSize(height: Int, width: Int): Int {
        var sample = 1
        // Images already within both bounds keep a sample of 1, and only oversized ones are
        // downsampled.
        if (height > reqHeight || width > reqWidth) {
            val halfHeight = height / 2
            val halfWidth = width / 2
            // Doubles the sample while the halved size still meets both bounds, so the decoded
            // image stays at least the requested size. Example: an image 4000 wide and 3000 high
            // against bounds of 1000 by 800 gives halves of 2000 and 1500. Sample 2 passes, then
            // 1500/2 = 750 < 800 stops the loop, so the result is 2.
            while (halfHeight / sample >= reqHeight && halfWidth / sample >= reqWidth) sample *= 2
        }
        return sample
    }

    override fun invoke(): Bitmap? {
        Log.d(activity.logTag, "doInBackground")
        val uri = Uri.parse(activity.imagePath)
        return try {
            val options = BitmapFactory.Options()
            // The bounds-only pass fills outWidth and outHeight without allocating pixels.
            options.inJustDecodeBounds = true
            val fd = activity.contentResolver.openFileDescriptor(uri, "r")
            BitmapFactory.decodeFileDescriptor(fd?.fileDescriptor, null, options)
            // Falls back to full size if the sample computation throws.
            options.inSampleSize = try {
                computeSampleSize(options.outHeight, options.outWidth)
            } catch (t: Throwable) {
                t.printStackTrace()
                1
            }
            // Must be reset, or the second decode would again return only bounds.
            options.inJustDecodeBounds = false
            fd?.use { descriptor ->
                var orientation = ExifInterface.ORIENTATION_NORMAL
                try {
                    // The ExifInterface constructor that takes a stream exists from API 24, so
                    // older devices keep normal orientation.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        activity.contentResolver.openInputStream(uri)?.use { input ->
                            orientation = ExifInterface(input)
                                .getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
                        }
                    }
                } catch (t: Throwable) {
                    t.printStackTrace()
                }
                val bitmap: Bitmap = BitmapFactory.decodeFileDescriptor(descriptor.fileDescriptor, null, options)
                try {
                    val matrix = Matrix()
                    when (orientation) {
                        ExifInterface.ORIENTATION_ROTATE_90 -> matrix.postRotate(90f)
                        ExifInterface.ORIENTATION_ROTATE_180 -> matrix.postRotate(180f)
                        ExifInterface.ORIENTATION_ROTATE_270 -> matrix.postRotate(270f)
                        else -> {}
                    }
                    // The filter flag smooths rotated pixels, and a 90 or 270 degree rotation
                    // swaps the result's width and height.
                    Bitmap.createBitmap(
                        bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true
                    )
                } catch (t: Throwable) {
                    t.printStackTrace()
                    null
                }
            }
        } catch (t: Throwable) {
            t.printStackTrace()
            null
        }
    }
}
