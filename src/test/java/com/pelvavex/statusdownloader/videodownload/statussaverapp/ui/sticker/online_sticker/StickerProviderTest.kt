/*
 * Queries the app's StickerContentProvider through the application's ContentResolver, as WhatsApp
 * does, for a pack that Host.saveStickerPack has written. The uri helper builds the provider paths
 * and rows turns a cursor into lists of column strings, so each expectation is compared as plain
 * lists.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.sticker.online_sticker

import android.net.Uri
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.Host
import java.io.File
import java.io.FileNotFoundException

/** What WhatsApp reads from the app's sticker provider for a saved pack. */
@RunWith(RobolectricTestRunner::class)
class StickerProviderTest {
    private val resolver get() = Host.context.contentResolver
    /**
     * Appends each segment to AUTHORITY_URI; uri("metadata", "pack1") ends in /metadata/pack1.
     */
    private fun uri(vararg path: String) =
        path.fold(StickerContentProvider.AUTHORITY_URI.buildUpon()) { b, p -> b.appendPath(p) }.build()

    /**
     * Each row holds the given columns in order, and getColumnIndexOrThrow fails the test if the
     * cursor lacks one.
     */
    private fun rows(uri: Uri, vararg columns: String): List<List<String?>> =
        resolver.query(uri, null, null, null, null)!!.use { c ->
            generateSequence { if (c.moveToNext()) columns.map { c.getString(c.getColumnIndexOrThrow(it)) } else null }.toList()
        }

    @Test
    fun answersWhatsAppsMetadataAndFileQueriesForASavedPack() {
        Host.saveStickerPack("pack1", "Cats")
        val columns = arrayOf("sticker_pack_identifier", "sticker_pack_name", "sticker_pack_publisher", "sticker_pack_icon")
        val metadata = listOf(listOf("pack1", "Cats", "Me", "tray.png"))
        assertEquals(metadata, rows(uri("metadata"), *columns))
        assertEquals(metadata, rows(uri("metadata", "pack1"), *columns))
        // An unknown identifier yields a cursor with no rows, not a null one.
        assertEquals(emptyList<Any>(), rows(uri("metadata", "nopack"), *columns))
        // saveStickerPack names the stickers s1.webp to s3.webp, each with the one emoji 😀.
        assertEquals((1..3).map { listOf("s$it.webp", "😀") }, rows(uri("stickers", "pack1"), "sticker_file_name", "sticker_emoji"))

        val dir = File(Constants.getCustomStickerPackDirectory(Host.context), "pack1")
        for (name in listOf("s2.webp", "tray.png")) {
            // The provider's bytes must equal those on disk, for a sticker and for the tray icon.
            val bytes = resolver.openAssetFileDescriptor(uri("stickers_asset", "pack1", name), "r")!!.use { it.createInputStream().readBytes() }
            assertArrayEquals(File(dir, name).readBytes(), bytes)
        }
        // only the pack's own files are served
        File(dir, "other.webp").writeText("not a sticker")
        try {
            resolver.openAssetFileDescriptor(uri("stickers_asset", "pack1", "other.webp"), "r")
            // Thrown when the file is served; as it is no FileNotFoundException, the catch below
            // lets it fail the test.
            throw AssertionError("a file outside the pack was served")
        } catch (expected: FileNotFoundException) {
        }
    }
}
