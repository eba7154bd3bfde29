// Stand-in for Android's external-storage documents provider (package com.android.externalstorage,
// authority com.android.externalstorage.documents), which Robolectric does not have. It serves the
// files under Environment.getExternalStorageDirectory() to the Storage Access Framework calls of
// the app: DocumentFile.fromTreeUri(...).listFiles(), getName(), length(), lastModified(),
// isDirectory(), and ContentResolver.openInputStream()/getType() on a document URI.
//
// It is a plain ContentProvider, not a DocumentsProvider: Robolectric's ContentResolver calls the
// five-argument query(), which DocumentsProvider refuses. It is not declared in the app's manifest;
// a test or run registers it (see AUTHORITY):
//   ProviderInfo info = new ProviderInfo(); info.authority = AUTHORITY; info.exported = true;
//   info.grantUriPermissions = true; info.name = ExternalStorageProvider.class.getName();
//   info.packageName = context.getPackageName();
//   Robolectric.buildContentProvider(ExternalStorageProvider.class).create(info);
//   ResolveInfo ri = new ResolveInfo(); ri.providerInfo = info;
//   shadowOf(context.getPackageManager())
//       .addResolveInfoForIntent(new Intent(DocumentsContract.PROVIDER_INTERFACE), ri);
// The last step lets DocumentsContract.isDocumentUri() accept the authority.
//
// Document ids have the platform's form "primary:<path below the storage root>" ("primary:" is the
// root itself); a child's id is its parent's id plus "/<name>".
package com.android.externalstorage;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.provider.DocumentsContract.Document;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;
import java.util.Locale;

public class ExternalStorageProvider extends ContentProvider {

    public static final String AUTHORITY = "com.android.externalstorage.documents";

    /** The columns answered when the caller passes no projection. */
    private static final String[] DEFAULT_PROJECTION = {
            Document.COLUMN_DOCUMENT_ID,
            Document.COLUMN_DISPLAY_NAME,
            Document.COLUMN_MIME_TYPE,
            Document.COLUMN_LAST_MODIFIED,
            Document.COLUMN_SIZE,
            Document.COLUMN_FLAGS,
    };

    @Override
    public boolean onCreate() {
        return true;
    }

    /**
     * A document URI (…/document/<id> or …/tree/<tree>/document/<id>) gives one row for that
     * document; a children URI (…/document/<id>/children) gives one row per file in that folder.
     * The columns follow the projection, in its order.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        String[] columns = projection != null ? projection : DEFAULT_PROJECTION;
        MatrixCursor cursor = new MatrixCursor(columns);
        String documentId = documentIdOf(uri);
        if (documentId == null) {
            return cursor;
        }
        File file = fileOf(documentId);
        if (isChildrenUri(uri)) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    addRow(cursor, columns, childId(documentId, child.getName()), child);
                }
            }
        } else if (file.exists()) {
            addRow(cursor, columns, documentId, file);
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        String documentId = documentIdOf(uri);
        if (documentId == null) {
            return null;
        }
        File file = fileOf(documentId);
        return file.exists() ? mimeTypeOf(file) : null;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        String documentId = documentIdOf(uri);
        if (documentId == null) {
            throw new FileNotFoundException("Not a document: " + uri);
        }
        File file = fileOf(documentId);
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("Documents are not inserted through this provider");
    }

    /**
     * Deletes the file through ContentResolver.delete; the real provider, a DocumentsProvider,
     * throws here and deletes only through DocumentsContract.deleteDocument.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        String documentId = documentIdOf(uri);
        if (documentId == null) {
            return 0;
        }
        return fileOf(documentId).delete() ? 1 : 0;
    }

    /**
     * Answers 0, where the real provider, a DocumentsProvider, throws
     * UnsupportedOperationException.
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    private static String documentIdOf(Uri uri) {
        List<String> segments = uri.getPathSegments();
        try {
            if (segments.size() >= 2 && "document".equals(segments.get(0))) {
                return DocumentsContract.getDocumentId(uri);
            }
            if (segments.size() >= 4 && "tree".equals(segments.get(0))
                    && "document".equals(segments.get(2))) {
                return DocumentsContract.getDocumentId(uri);
            }
            if (segments.size() == 2 && "tree".equals(segments.get(0))) {
                return DocumentsContract.getTreeDocumentId(uri);
            }
        } catch (IllegalArgumentException e) {
            return null;
        }
        return null;
    }

    private static boolean isChildrenUri(Uri uri) {
        List<String> segments = uri.getPathSegments();
        return !segments.isEmpty() && "children".equals(segments.get(segments.size() - 1));
    }

    private static File fileOf(String documentId) {
        File root = Environment.getExternalStorageDirectory();
        int colon = documentId.indexOf(':');
        // The part before the colon is ignored, so every root maps to this storage directory; the
        // real provider rejects a root it does not know.
        String path = colon >= 0 ? documentId.substring(colon + 1) : "";
        return path.isEmpty() ? root : new File(root, path);
    }

    private static String childId(String parentId, String name) {
        return parentId.endsWith(":") ? parentId + name : parentId + "/" + name;
    }

    private static String mimeTypeOf(File file) {
        if (file.isDirectory()) {
            return Document.MIME_TYPE_DIR;
        }
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        if (dot >= 0) {
            String type = MimeTypeMap.getSingleton()
                    .getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase(Locale.ROOT));
            if (type != null) {
                return type;
            }
        }
        return "application/octet-stream";
    }

    private static void addRow(MatrixCursor cursor, String[] columns, String documentId, File file) {
        Object[] row = new Object[columns.length];
        for (int i = 0; i < columns.length; i++) {
            switch (columns[i]) {
                case Document.COLUMN_DOCUMENT_ID:
                    row[i] = documentId;
                    break;
                case Document.COLUMN_DISPLAY_NAME:
                    row[i] = file.getName();
                    break;
                case Document.COLUMN_MIME_TYPE:
                    row[i] = mimeTypeOf(file);
                    break;
                case Document.COLUMN_LAST_MODIFIED:
                    row[i] = file.lastModified();
                    break;
                case Document.COLUMN_SIZE:
                    row[i] = file.isDirectory() ? null : file.length();
                    break;
                case Document.COLUMN_FLAGS:
                    row[i] = file.isDirectory() ? Document.FLAG_DIR_SUPPORTS_CREATE
                            : Document.FLAG_SUPPORTS_DELETE;
                    break;
                default:
                    row[i] = null;
                    break;
            }
        }
        cursor.addRow(row);
    }
}
