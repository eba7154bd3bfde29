/*
 * Holds the views of a list item in one of two shapes, and the constructor called decides which
 * shape. One shape carries a TextView, an ImageView and two more TextViews (variant 0). The other
 * carries a MaterialButton, a MaterialTextView, a ProgressBar and a RecyclerView (variant 1).
 * There is no inflate here, so callers pass views they have already found.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public final class ItemLayoutBinding implements ViewBinding {
    public final int variant;
    public final ConstraintLayout root;

    /**
     * Declared as Object because the type depends on variant. For example, loader is a TextView in
     * variant 0 but a ProgressBar in variant 1, so check variant before casting.
     */
    public final Object labelOne;
    public final Object contentView;
    public final Object labelTwo;
    public final Object loader;

    /**
     * Builds variant 0. The ImageView goes into contentView, and the two later TextViews go into
     * labelTwo and loader.
     */
    public ItemLayoutBinding(ConstraintLayout constraintLayout, TextView textView, ImageView imageView, TextView textView2, TextView textView3) {
        this.variant = 0;
        this.root = constraintLayout;
        this.labelOne = textView;
        this.contentView = imageView;
        this.labelTwo = textView2;
        this.loader = textView3;
    }

    /**
     * Returns root for both variants, because each constructor stores the given layout there.
     */
    public ConstraintLayout getRootLayout() {
        switch (this.variant) {
            case 0:
            case 1:
            default:
                return this.root;
        }
    }

    @Override
    public View getRoot() {
        switch (this.variant) {
            case 0:
            case 1:
            default:
                return getRootLayout();
        }
    }

    /**
     * Builds variant 1. The RecyclerView goes into contentView, the same field that holds an
     * ImageView in variant 0.
     */
    public ItemLayoutBinding(ConstraintLayout root, MaterialButton labelOne, MaterialTextView labelTwo, ProgressBar loader, RecyclerView recyclerView) {
        this.variant = 1;
        this.root = root;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.loader = loader;
        this.contentView = recyclerView;
    }
}
