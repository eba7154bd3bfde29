/*
 * Holds the views of fragment_older_image_status in shared Object fields, with a variant number
 * recording which constructor filled them. inflate looks up emptyView, progressBar, recyclerView
 * and swipe_refresh_layout in order, tracking the ID it is seeking, and builds variant 0. The
 * second constructor fills the same fields from a different set of views and sets variant 1.
 * Because the fields are typed Object, callers must cast them according to variant, as getRoot
 * does for the root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.textview.MaterialTextView;
import androidx.viewbinding.ViewBindings;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.R;

import androidx.viewbinding.ViewBinding;

public final class OlderImageStatusBinding implements ViewBinding {
    public final int variant;
    public final Object rootView;

    /**
     * What these hold depends on variant. In variant 1, recyclerView holds a LottieAnimationView,
     * emptyView the primary text, and swipeRefreshLayout the secondary text.
     */
    public final Object emptyView ,progressBar,recyclerView,swipeRefreshLayout;

    public OlderImageStatusBinding(ViewGroup rootView, TextView emptyView, View progressBar, View recyclerView, View swipeRefreshLayout,int variation) {
        this.variant = variation;
        this.rootView = rootView;
        this.emptyView = emptyView;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    /**
     * Both branches cast rootView to ConstraintLayout, so a root of any other type throws
     * ClassCastException here.
     */
    public ConstraintLayout getConstraintLayout() {
        switch (this.variant) {
            case 0:
                return (ConstraintLayout) this.rootView;
            default:
                return (ConstraintLayout) this.rootView;
        }
    }

    @Override
    public View getRoot() {
        View view;
        // Variants 0 and 1 go through getConstraintLayout, while any other variant value casts
        // rootView to FrameLayout.
        switch (this.variant) {
            case 0:
                view = getConstraintLayout();
                break;
            case 1:
                view = getConstraintLayout();
                break;
            default:
                view = (FrameLayout) this.rootView;
                break;
        }
        return view;
    }


    public static OlderImageStatusBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                  boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_older_image_status, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // id is overwritten before each lookup, so a failed lookup leaves it naming the missing
        // view for the exception below.
        int id = R.id.emptyView;
        MaterialTextView emptyView = (MaterialTextView) ViewBindings.findChildViewById(root, R.id.emptyView);
        if (emptyView != null) {
            id = R.id.progressBar;
            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(root, R.id.progressBar);
            if (progressBar != null) {
                id = R.id.recyclerView;
                RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(root, R.id.recyclerView);
                if (recyclerView != null) {
                    id = R.id.swipe_refresh_layout;
                    SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(root, R.id.swipe_refresh_layout);
                    if (swipeRefreshLayout != null) {
                        // The root is cast to ConstraintLayout and the binding is tagged variant
                        // 0, matching getRoot's first case.
                        return new OlderImageStatusBinding((ConstraintLayout) root, emptyView, progressBar,
                                recyclerView, swipeRefreshLayout,0);
                    }
                }
            }
        }
        // Reached when any of the four lookups returned null. The resource name of the failing ID
        // goes into the NullPointerException message.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Second layout variant sharing the same fields
    public OlderImageStatusBinding(ConstraintLayout rootView, ProgressBar progressBar, LottieAnimationView animationView,
                                   MaterialTextView primaryText, MaterialTextView secondaryText) {
        // The variant is fixed at 1 regardless of input, so getRoot treats rootView as a
        // ConstraintLayout.
        this.variant = 1;
        this.rootView = rootView;
        this.progressBar = progressBar;
        this.recyclerView = animationView;
        this.emptyView = primaryText;
        this.swipeRefreshLayout = secondaryText;
    }

}
