package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import f2.a_2;

/**
 * Binding that wraps a root and a single image; no null checks are done here.
 */
public final class ImageItemBinding implements a_2 {
    public ImageItemBinding(ConstraintLayout rootView, ImageView imageView) {
        this.rootView = rootView;
        this.imageView = imageView;
    }
    public final ConstraintLayout rootView;
    public final ImageView imageView;
    
    @Override
    public View b() {
        return rootView;
    }
}
