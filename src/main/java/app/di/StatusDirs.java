/*
 * Resolves the hidden status media folder of an app, for a standard install and a business
 * install. Each path helper builds a path under external storage and creates the Media/.Statuses
 * folder when the parent app folder exists. It then returns the folder's absolute path. The
 * directory methods choose between the legacy location and the location under Android/media
 * according to the SDK level. A shared instance is exposed through a static field.
 */
package app.di;

import android.os.Build;
import android.os.Environment;

import java.io.File;

public final class StatusDirs {

    public final String getBusinessStatusPath() {
        try {
            File external_dir = new File(Environment.getExternalStorageDirectory().toString() + "/WhatsApp Business");
            File temp_file = new File(external_dir.getAbsolutePath() + "/Media/.Statuses");
            // The folder is created only when the parent app folder exists. If the parent is
            // missing, the path is still returned but nothing is created, so callers must check
            // that it exists.
            if (external_dir.exists() && !temp_file.exists()) {
                temp_file.mkdirs();
            }
            return temp_file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null is returned only when an exception was caught above, so callers must handle null.
        return null;
    }

    public final String getWhatsAppStatusPath() {
        try {
            File external_dir = new File(Environment.getExternalStorageDirectory().toString() + "/WhatsApp");
            File temp_file = new File(external_dir.getAbsolutePath() + "/Media/.Statuses");
            if (external_dir.exists() && !temp_file.exists()) {
                temp_file.mkdirs();
            }

            return temp_file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }

    public final String getBusinessScopedPath(){
        try {
            // Scoped location under Android/media, used on newer releases. It follows the same
            // creation rule as the legacy path.
            File external_dir = new File(Environment.getExternalStorageDirectory().toString() + "/Android/media/com.whatsapp.w4b/WhatsApp Business");
            File temp_file = new File(external_dir.getAbsolutePath() + "/Media/.Statuses");
            if (external_dir.exists() && !temp_file.exists()) {
                temp_file.mkdirs();
            }
            return temp_file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public final String getWhatsAppScopedPath() {
        try {
            File external_dir = new File(Environment.getExternalStorageDirectory().toString() + "/Android/media/com.whatsapp/WhatsApp");
            File temp_file = new File(external_dir.getAbsolutePath() + "/Media/.Statuses");
            if (external_dir.exists() && !temp_file.exists()) {
                temp_file.mkdirs();
            }

            return temp_file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public final String getBusinessStatusDirectory() {
        try {
            // SDK 30 is Android 11. From that level the scoped folder is used; for example, on SDK
            // 29 the legacy path is returned instead.
            if (Build.VERSION.SDK_INT >= 30) {
                return getBusinessScopedPath();
            } else {
                return getBusinessStatusPath();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public final String getWhatsAppStatusDirectory() {
        try {
            // Same version split as the business variant: scoped path at SDK 30 or above, legacy
            // path below.
            if (Build.VERSION.SDK_INT >= 30) {
                return getWhatsAppScopedPath();
            } else {
                return getWhatsAppStatusPath();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    public static int cachedVersion = -1;
    public static boolean enabled = false;
    /**
     * The class keeps no per-instance state, so one shared instance serves all callers.
     */
    public static final StatusDirs instance = new StatusDirs();


}
