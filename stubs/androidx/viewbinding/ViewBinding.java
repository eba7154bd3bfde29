// Stand-in for androidx.viewbinding.ViewBinding (androidx.viewbinding:viewbinding), which no
// registry here serves: the interface every view binding class implements.
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

public interface ViewBinding {
    /** Returns the outermost view of the bound layout. */
    @NonNull
    View getRoot();
}
