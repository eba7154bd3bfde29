package testsupport

import android.app.PendingIntent
import android.content.ClipData
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.content.pm.ProviderInfo
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import org.robolectric.Robolectric
import java.io.File

/**
 * Stand-in for the device's MediaStore (authority "media"), which Robolectric does not have: one
 * table of the files the media scanner indexed, seen by kind through the images, video and audio
 * collections (all of them through "file"). The app's createDeleteRequest is answered with a
 * PendingIntent; [confirmDelete] is the user allowing it.
 */
class MediaStoreStandIn : ContentProvider() {
    private lateinit var db: SQLiteDatabase

    /** The uris of the app's last delete request. */
    var deleteRequest: List<Uri> = emptyList()

    override fun onCreate(): Boolean {
        // An in-memory database: every install starts with no rows, and nothing outlives the
        // provider.
        db = SQLiteDatabase.create(null)
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT," +
            " bucket_display_name TEXT, relative_path TEXT, date_added INTEGER, kind TEXT)")
        return true
    }

    /** Indexes [file] as the media scanner does: a row while the file exists, none once it is gone. */
    fun scan(file: File) {
        // Drop any old row first, so rescanning a path never duplicates it and rescanning a
        // deleted file leaves no row.
        db.delete("files", "_data = ?", arrayOf(file.absolutePath))
        if (!file.isFile) return
        // Kind follows the extension, case-insensitively; other files appear only under "file".
        val kind = when (file.extension.lowercase()) {
            "jpg", "jpeg", "png" -> "images"
            "mp4" -> "video"
            "mp3", "opus" -> "audio"
            else -> "file"
        }
        db.insert("files", null, ContentValues().apply {
            put("_data", file.absolutePath)
            put("_display_name", file.name)
            put("bucket_display_name", file.parentFile?.name)
            // date_added is in seconds, as in MediaStore: a lastModified of 5_500 ms gives 5.
            put("date_added", file.lastModified() / 1000)
            put("kind", kind)
        })
    }

    /** The user allows the last delete request: the system deletes each file and its row. */
    fun confirmDelete() = deleteRequest.forEach { uri ->
        query(uri, arrayOf("_data"), null, null, null).use { c -> while (c.moveToNext()) File(c.getString(0)).delete() }
        // Paths are read from the rows, so the files go first; the row goes even if its file was
        // not deleted.
        delete(uri, null, null)
    }

    /** content://media/external/<kind>/media[/id] or content://media/external/file[/id]. */
    private fun where(uri: Uri, selection: String?, args: Array<String>?): Pair<String, Array<String>> {
        // Parenthesised so an OR in the caller's clause cannot escape the added AND terms.
        val parts = listOfNotNull(selection?.let { "($it)" }).toMutableList()
        val values = args.orEmpty().toMutableList()
        val kind = uri.pathSegments[1]
        if (kind != "file") { parts += "kind = ?"; values += kind }
        // Only a numeric last segment narrows to one row; "media" matches the whole collection.
        uri.lastPathSegment?.toLongOrNull()?.let { parts += "_id = ?"; values += it.toString() }
        // With no terms the clause is "1", which matches every row.
        return (parts.joinToString(" AND ").ifEmpty { "1" }) to values.toTypedArray()
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sortOrder: String?): Cursor {
        val (sel, values) = where(uri, selection, args)
        return db.query("files", projection, sel, values, null, null, sortOrder)
    }

    override fun delete(uri: Uri, selection: String?, args: Array<String>?): Int {
        val (sel, values) = where(uri, selection, args)
        return db.delete("files", sel, values)
    }

    override fun call(method: String, arg: String?, extras: Bundle?): Bundle? {
        if (method != "create_delete_request") return null
        val clip = extras!!.getParcelable<ClipData>("clip_data")!!
        // Replaces any earlier request; nothing is deleted until confirmDelete.
        deleteRequest = (0 until clip.itemCount).map { clip.getItemAt(it).uri }
        val confirm = PendingIntent.getActivity(context, 0, Intent("media.DELETE_REQUEST"), PendingIntent.FLAG_IMMUTABLE)
        return Bundle().apply { putParcelable("result", confirm) }
    }

    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0

    companion object {
        /** Registers the stand-in as the "media" provider and returns it. */
        fun install(): MediaStoreStandIn {
            val info = ProviderInfo().apply {
                authority = MediaStore.AUTHORITY
                name = MediaStoreStandIn::class.java.name
                packageName = Host.context.packageName
                exported = true
            }
            return Robolectric.buildContentProvider(MediaStoreStandIn::class.java).create(info).get()
        }
    }
}
