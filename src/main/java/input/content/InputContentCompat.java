/*
 * Puts committed-content details behind one interface: a content URI, its clip description and an
 * optional link URI. One implementation delegates to the platform InputContentInfo on API 25 and
 * later, and the other keeps the three values in fields for older versions. The three-argument
 * constructor picks the implementation by SDK level, while the other constructor accepts any
 * implementation as given. On the legacy path, permission requests do nothing and unwrap returns
 * null, so callers needing the platform object must handle null.
 */
package input.content;

import android.content.ClipDescription;
import android.net.Uri;
import android.os.Build;
import android.view.inputmethod.InputContentInfo;

/**
 * Helper for accessing {@link android.view.inputmethod.InputContentInfo} on
 * devices running Android 7.1 (API level 25)(and later).
 */
public final class InputContentCompat {
    public final InputContentInfoImpl impl;

    public InputContentCompat(Uri contentUri,
                              ClipDescription description, Uri linkUri) {
        // The implementation is fixed at construction because the field is final; later SDK checks
        // are not needed.
        if (Build.VERSION.SDK_INT >= 25) {
            impl = new Api25InputContentInfo(contentUri, description, linkUri);
        } else {
            impl = new LegacyInputContentInfo(contentUri, description, linkUri);
        }
    }

    public InputContentCompat(InputContentInfoImpl impl) {
        this.impl = impl;
    }

    public interface InputContentInfoImpl {
        Uri getContentUri();

        void requestPermission();

        Uri getLinkUri();

        /**
         * Returns the underlying platform object, or null when none exists.
         */
        Object unwrap();

        ClipDescription getDescription();
    }

    public static final class Api25InputContentInfo implements InputContentInfoImpl {
        public final InputContentInfo info;

        public Api25InputContentInfo(Uri contentUri,
                              ClipDescription description, Uri linkUri) {
            info = new InputContentInfo(contentUri, description, linkUri);
        }

        /**
         * Casts whatever is passed, so any object other than a platform InputContentInfo throws
         * ClassCastException here.
         */
        public Api25InputContentInfo(Object inputContentInfo) {
            info = (InputContentInfo) inputContentInfo;
        }

        @Override
        public Uri getContentUri() {
            return info.getContentUri();
        }

        @Override
        public ClipDescription getDescription() {
            return info.getDescription();
        }

        @Override
        public Uri getLinkUri() {
            return info.getLinkUri();
        }

        @Override
        public void requestPermission() {
            // Asks the platform object for read access to the content URI before the content is
            // used.
            info.requestPermission();
        }

        @Override
        public Object unwrap() {
            return info;
        }
    }

    public static final class LegacyInputContentInfo implements InputContentInfoImpl {
        public final ClipDescription description;
        public final Uri contentUri;
        public final Uri linkUri;

        public LegacyInputContentInfo(Uri contentUri,
                               ClipDescription description, Uri linkUri) {
            this.contentUri = contentUri;
            this.description = description;
            this.linkUri = linkUri;
        }

        @Override
        public Uri getContentUri() {
            return contentUri;
        }

        @Override
        public ClipDescription getDescription() {
            return description;
        }

        @Override
        public Uri getLinkUri() {
            return linkUri;
        }

        @Override
        public void requestPermission() {
        }

        @Override
        public Object unwrap() {
            // No platform object backs this implementation, hence null.
            return null;
        }
    }
}
