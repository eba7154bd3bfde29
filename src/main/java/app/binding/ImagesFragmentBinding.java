/*
 * Inflates the fragment_images layout and resolves its required child views by ID into one holder,
 * so callers reach each view through a final field instead of looking it up again. The static
 * inflate method is the entry point. It inflates without attaching, adds the root to the parent
 * itself when asked, then looks up each child in a fixed order while recording the ID it is
 * currently seeking. When every lookup succeeds, it passes all the views to the constructor. The
 * first lookup that returns null ends the chain, and the method throws an exception naming that
 * resource. getRoot hands back the inflated ConstraintLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import androidx.viewbinding.ViewBindings;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.R;

import androidx.viewbinding.ViewBinding;

/**
 * Every field is final and is assigned once in the constructor, so a binding always refers to the
 * single view tree it was built from.
 */
public final class ImagesFragmentBinding implements ViewBinding {

    public final MaterialButton allowPermission;
    public final Group emptyViewGroup;
    public final MaterialTextView emptyViewWA;
    public final View openWhatsAppView;
    /**
     * inflate casts the inflated root to ConstraintLayout, so the layout's top element must be of
     * that type or the cast throws ClassCastException.
     */
    public final ConstraintLayout rootView;

    public final ProgressBar progressBarWA;
    public final RecyclerView rvWhatsAppStatus;
    public final SwipeRefreshLayout swipeRefreshWA;
    public final TextView tvApp;
    public final TextView tvNoImages;
    public final TextView tvOpen;
    public final TextView tvView;
    public final TextView tvWhatsapp;

    /**
     * Arguments are positional and must follow the order of the call in inflate. Many of them
     * share the TextView or ImageView type, so swapping two would still compile but would bind the
     * wrong view to a field.
     */
    public ImagesFragmentBinding(ConstraintLayout rootView, MaterialButton allowPermission, View openWhatsAppView,
                                  Group emptyViewGroup, MaterialTextView emptyViewWA, Guideline guideLine,
                                  ImageView iVic, ImageView ivOpen, ImageView ivView, ImageView ivWhatsApp,
                                  ProgressBar progressBarWA, RecyclerView rvWhatsAppStatus,
                                  SwipeRefreshLayout swipeRefreshWA, TextView tvApp, TextView tvNoImages, TextView tvOpen,
                                  TextView tvView, TextView tvWhatsapp) {
        this.rootView = rootView;
        this.allowPermission = allowPermission;
        this.openWhatsAppView = openWhatsAppView;
        this.emptyViewGroup = emptyViewGroup;
        this.emptyViewWA = emptyViewWA;
        this.progressBarWA = progressBarWA;
        this.rvWhatsAppStatus = rvWhatsAppStatus;
        this.swipeRefreshWA = swipeRefreshWA;
        this.tvApp = tvApp;
        this.tvNoImages = tvNoImages;
        this.tvOpen = tvOpen;
        this.tvView = tvView;
        this.tvWhatsapp = tvWhatsapp;
    }

    /**
     * When attachToRoot is true, parent must be non-null, because parent.addView is called on it
     * directly.
     */
    public static ImagesFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent,boolean attachToRoot) {
        // Passing parent with attach set to false lets the inflater build the root's layout
        // parameters from the parent without adding it. As a result, the returned view is the
        // layout root itself rather than the parent.
        View view = inflater.inflate(R.layout.fragment_images, parent, false);
        if (attachToRoot) {
            parent.addView(view);
        }
        // Each step overwrites i before its lookup, so when the chain stops early i still holds
        // the ID that failed. For example, if allowPermission and btnOpenWhatsApp are found but
        // emptyViewGroupWhatsApp is not, control leaves the nesting with i equal to
        // R.id.emptyViewGroupWhatsApp.
        int i = R.id.allowPermission;
        // findChildViewById returns null instead of throwing when no view below the root carries
        // the ID. The cast assumes the layout declares this element as a MaterialButton.
        MaterialButton allowPermission = (MaterialButton) ViewBindings.findChildViewById(view, R.id.allowPermission);
        if (allowPermission != null) {
            i = R.id.btnOpenWhatsApp;
            // This lookup is stored as a plain View, so any view type declared with
            // btnOpenWhatsApp satisfies it.
            View openWhatsAppView = ViewBindings.findChildViewById(view, R.id.btnOpenWhatsApp);
            if (openWhatsAppView != null) {
                i = R.id.emptyViewGroupWhatsApp;
                Group emptyViewGroup = (Group) ViewBindings.findChildViewById(view, R.id.emptyViewGroupWhatsApp);
                if (emptyViewGroup != null) {
                    i = R.id.emptyViewWA;
                    MaterialTextView emptyViewWA = (MaterialTextView) ViewBindings.findChildViewById(view, R.id.emptyViewWA);
                    if (emptyViewWA != null) {
                        i = R.id.guideLine;
                        // The guideline and the four image views are required like every other
                        // view, so a layout without any one of them fails inflation here.
                        Guideline guideLine = (Guideline) ViewBindings.findChildViewById(view, R.id.guideLine);
                        if (guideLine != null) {
                            i = R.id.ivApp;
                            ImageView ivApp = (ImageView) ViewBindings.findChildViewById(view, R.id.ivApp);
                            if (ivApp != null) {
                                i = R.id.ivOpen;
                                ImageView ivOpen = (ImageView) ViewBindings.findChildViewById(view, R.id.ivOpen);
                                if (ivOpen != null) {
                                    i = R.id.ivView;
                                    ImageView ivView = (ImageView) ViewBindings.findChildViewById(view, R.id.ivView);
                                    if (ivView != null) {
                                        i = R.id.ivWA;
                                        ImageView ivWA = (ImageView) ViewBindings.findChildViewById(view, R.id.ivWA);
                                        if (ivWA != null) {
                                            i = R.id.progressBarWA;
                                            ProgressBar progressBarWA = (ProgressBar) ViewBindings.findChildViewById(view, R.id.progressBarWA);
                                            if (progressBarWA != null) {
                                                i = R.id.rvWhatsAppStatus;
                                                RecyclerView rvWhatsAppStatus = (RecyclerView) ViewBindings.findChildViewById(view, R.id.rvWhatsAppStatus);
                                                if (rvWhatsAppStatus != null) {
                                                    i = R.id.swipeRefreshWA;
                                                    SwipeRefreshLayout swipeRefreshWA = (SwipeRefreshLayout) ViewBindings.findChildViewById(view, R.id.swipeRefreshWA);
                                                    if (swipeRefreshWA != null) {
                                                        i = R.id.tvApp;
                                                        TextView tvApp = (TextView) ViewBindings.findChildViewById(view, R.id.tvApp);
                                                        if (tvApp != null) {
                                                            i = R.id.tvNoImages;
                                                            TextView tvNoImages = (TextView) ViewBindings.findChildViewById(view, R.id.tvNoImages);
                                                            if (tvNoImages != null) {
                                                                i = R.id.tvOpen;
                                                                TextView tvOpen = (TextView) ViewBindings.findChildViewById(view, R.id.tvOpen);
                                                                if (tvOpen != null) {
                                                                    i = R.id.tvView;
                                                                    TextView tvView = (TextView) ViewBindings.findChildViewById(view, R.id.tvView);
                                                                    if (tvView != null) {
                                                                        i = R.id.tvWhatsapp;
                                                                        TextView tvWhatsapp = (TextView) ViewBindings.findChildViewById(view, R.id.tvWhatsapp);
                                                                        if (tvWhatsapp != null) {
                                                                            // Reached only when all eighteen lookups returned
                                                                            // non-null, so the constructor never receives a null
                                                                            // view.
                                                                            return new ImagesFragmentBinding((ConstraintLayout) view, allowPermission, openWhatsAppView, emptyViewGroup,
                                                                                    emptyViewWA, guideLine, ivApp, ivOpen, ivView, ivWA, progressBarWA, rvWhatsAppStatus,
                                                                                    swipeRefreshWA, tvApp, tvNoImages, tvOpen, tvView, tvWhatsapp);
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the failing integer ID into its readable package:type/entry form,
        // which makes the exception message identify the missing layout element.
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public View getRoot() {
        // Returns the same root object that inflate created and, if requested, added to the
        // parent.
        return this.rootView;
    }
}
