/*
 * Binds fragment_gallery, exposing its header, permission button, gallery list, progress bar and
 * empty-state views to fragment code. inflate creates the tree against the given parent, adds it
 * if asked, resolves nineteen child views by ID in a fixed order and passes them to the
 * constructor. The constructor keeps eight of those views plus the root. The first missing ID ends
 * the lookups with an exception naming it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import androidx.viewbinding.ViewBindings;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.R;

import androidx.viewbinding.ViewBinding;

public final class GalleryBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton allowPermissionBtn;

  @NonNull
  public final ImageView btnBack;

  /**
   * Declared as plain View and looked up without a cast, so any view class in the layout satisfies
   * it.
   */
  @NonNull
  public final View btnDownloads;

  @NonNull
  public final MaterialTextView emptyView;

  /**
   * A ConstraintLayout Group: one visibility change on it applies to every view it references,
   * which shows or hides the empty state as a unit.
   */
  @NonNull
  public final Group emptyViewGroup;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvGallery;

  /**
   * Held as a ConstraintLayout, so the layout must declare top1 with that class or the cast during
   * lookup fails.
   */
  @NonNull
  public final ConstraintLayout top1;

  /**
   * titleText and the image and text views of the empty state are required by inflate but not
   * stored, so they can be reached later only by looking them up again from the root.
   */
  public GalleryBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton allowPermissionBtn, @NonNull ImageView btnBack,
      @NonNull View btnDownloads, @NonNull MaterialTextView emptyView,
      @NonNull Group emptyViewGroup, @NonNull Guideline guideLine, @NonNull ImageView ivApp,
      @NonNull ImageView ivOpen, @NonNull ImageView ivView, @NonNull ImageView ivWA,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView rvGallery,
      @NonNull TextView titleText, @NonNull ConstraintLayout top1, @NonNull TextView tvApp,
      @NonNull TextView tvNoImages, @NonNull TextView tvOpen, @NonNull TextView tvView,
      @NonNull TextView tvWhatsapp) {
    this.rootView = rootView;
    this.allowPermissionBtn = allowPermissionBtn;
    this.btnBack = btnBack;
    this.btnDownloads = btnDownloads;
    this.emptyView = emptyView;
    this.emptyViewGroup = emptyViewGroup;
    this.progressBar = progressBar;
    this.rvGallery = rvGallery;
    this.top1 = top1;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * When attachToParent is true, parent must be non-null because addView is called on it; when it
   * is false, a null parent is allowed.
   */
  @NonNull
  public static GalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets it generate the root's layout params without
    // adding the root; adding is left to the next step.
    View rootView = inflater.inflate(R.layout.fragment_gallery, parent, false);
    if (attachToParent) {
      // This runs before the lookups, so a missing view still throws after the root has joined
      // parent.
      parent.addView(rootView);
    }
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.allowPermissionBtn;
      // If the layout gives this ID to a view of another class, the cast throws a
      // ClassCastException rather than the missing-ID error.
      MaterialButton allowPermissionBtn = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (allowPermissionBtn == null) {
        break missingId;
      }

      id = R.id.btnBack;
      ImageView btnBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnDownloads;
      View btnDownloads = ViewBindings.findChildViewById(rootView, id);
      if (btnDownloads == null) {
        break missingId;
      }

      id = R.id.emptyView;
      MaterialTextView emptyView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.emptyViewGroup;
      Group emptyViewGroup = (Group) ViewBindings.findChildViewById(rootView, id);
      if (emptyViewGroup == null) {
        break missingId;
      }

      id = R.id.guideLine;
      Guideline guideLine = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideLine == null) {
        break missingId;
      }

      id = R.id.ivApp;
      ImageView ivApp = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivApp == null) {
        break missingId;
      }

      id = R.id.ivOpen;
      ImageView ivOpen = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivOpen == null) {
        break missingId;
      }

      id = R.id.ivView;
      ImageView ivView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivView == null) {
        break missingId;
      }

      id = R.id.ivWA;
      ImageView ivWA = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivWA == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rvGallery;
      RecyclerView rvGallery = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvGallery == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.top1;
      ConstraintLayout top1 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (top1 == null) {
        break missingId;
      }

      id = R.id.tvApp;
      TextView tvApp = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvApp == null) {
        break missingId;
      }

      id = R.id.tvNoImages;
      TextView tvNoImages = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNoImages == null) {
        break missingId;
      }

      id = R.id.tvOpen;
      TextView tvOpen = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvOpen == null) {
        break missingId;
      }

      id = R.id.tvView;
      TextView tvView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvView == null) {
        break missingId;
      }

      id = R.id.tvWhatsapp;
      TextView tvWhatsapp = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvWhatsapp == null) {
        break missingId;
      }

      // The root cast requires fragment_gallery's top view to be a ConstraintLayout; the binding
      // holds references to the inflated views.
      return new GalleryBinding((ConstraintLayout) rootView, allowPermissionBtn, btnBack,
          btnDownloads, emptyView, emptyViewGroup, guideLine, ivApp, ivOpen, ivView, ivWA,
          progressBar, rvGallery, titleText, top1, tvApp, tvNoImages, tvOpen, tvView, tvWhatsapp);
    }
    // Reached only by a break, so id is the first absent view in lookup order; a layout missing
    // both guideLine and tvView reports guideLine.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
