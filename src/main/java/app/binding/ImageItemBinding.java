package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvavex.statusdownloader.videodownload.statussaverapp.R;

/**
 * Binding that wraps a root and a single image; the constructor does no null checks.
 */
public final class ImageItemBinding implements ViewBinding {
    public ImageItemBinding(ConstraintLayout rootView, ImageView imageView) {
        this.rootView = rootView;
        this.imageView = imageView;
    }
    public final ConstraintLayout rootView;
    public final ImageView imageView;
    
    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * Inflates image_item detached and adds it by hand when attachToParent is true, which then
     * needs a non-null parent. A missing imageView throws NullPointerException naming it.
     */
    public static ImageItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.image_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        int id = R.id.imageView;
        ImageView imageView = ViewBindings.findChildViewById(root, id);
        if (imageView == null) {
            String missingId = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new ImageItemBinding((ConstraintLayout) root, imageView);
    }
}
