/*
 * Binds the fragment_business_images layout, giving fragment code typed access to its permission
 * button, list, refresh container, progress bar and empty-state views. inflate creates the tree,
 * adds it to the given parent if asked, resolves seventeen child views by ID in a fixed order and
 * passes them to the constructor, which stores twelve of them with the root. The first ID not
 * found ends the lookups with an exception naming it, possibly after the root was already added to
 * the parent.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import androidx.viewbinding.ViewBindings;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.R;

import androidx.viewbinding.ViewBinding;

public final class BusinessImagesBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton allowPermission;

  /**
   * Typed as plain View and looked up without a cast, so any view class under this ID satisfies
   * it; callers get only View methods such as click listeners and visibility.
   */
  @NonNull
  public final View btnOpenWhatsApp;

  @NonNull
  public final MaterialTextView emptyView;

  /**
   * A ConstraintLayout Group: changing its visibility changes that of every view it references, so
   * an empty state can be shown or hidden in one call.
   */
  @NonNull
  public final Group emptyViewGroupBusiness;

  @NonNull
  public final ProgressBar progressBarWAB;

  @NonNull
  public final RecyclerView rvBusinessStatus;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshWAB;

  @NonNull
  public final TextView tvApp;

  @NonNull
  public final TextView tvNoImages;

  @NonNull
  public final TextView tvOpen;

  @NonNull
  public final TextView tvView;

  @NonNull
  public final TextView tvWhatsapp;

  /**
   * Receives the guideline and the four image views only so that inflate can require them; they
   * are not kept, leaving twelve child views reachable from the binding.
   */
  public BusinessImagesBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton allowPermission, @NonNull View btnOpenWhatsApp,
      @NonNull MaterialTextView emptyView, @NonNull Group emptyViewGroupBusiness,
      @NonNull Guideline guideLine, @NonNull ImageView ivApp, @NonNull ImageView ivOpen,
      @NonNull ImageView ivView, @NonNull ImageView ivWA, @NonNull ProgressBar progressBarWAB,
      @NonNull RecyclerView rvBusinessStatus, @NonNull SwipeRefreshLayout swipeRefreshWAB,
      @NonNull TextView tvApp, @NonNull TextView tvNoImages, @NonNull TextView tvOpen,
      @NonNull TextView tvView, @NonNull TextView tvWhatsapp) {
    this.rootView = rootView;
    this.allowPermission = allowPermission;
    this.btnOpenWhatsApp = btnOpenWhatsApp;
    this.emptyView = emptyView;
    this.emptyViewGroupBusiness = emptyViewGroupBusiness;
    this.progressBarWAB = progressBarWAB;
    this.rvBusinessStatus = rvBusinessStatus;
    this.swipeRefreshWAB = swipeRefreshWAB;
    this.tvApp = tvApp;
    this.tvNoImages = tvNoImages;
    this.tvOpen = tvOpen;
    this.tvView = tvView;
    this.tvWhatsapp = tvWhatsapp;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, since addView is called on
   * it directly; when it is false, parent serves only for layout params and may be null.
   */
  @NonNull
  public static BusinessImagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against a real parent with attachToRoot false lets that parent generate the root's
    // layout params without adding the root yet; the add happens below only on request.
    View rootView = inflater.inflate(R.layout.fragment_business_images, parent, false);
    if (attachToParent) {
      // The root is added before any lookup runs, so if a required view turns out to be missing,
      // the exception is thrown with the root already inside parent.
      parent.addView(rootView);
    }
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.allowPermission;
      // If the layout gives this ID to a view of another class, the cast throws a
      // ClassCastException instead of producing the missing-ID message.
      MaterialButton allowPermission = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (allowPermission == null) {
        break missingId;
      }

      id = R.id.btnOpenWhatsApp;
      View btnOpenWhatsApp = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenWhatsApp == null) {
        break missingId;
      }

      id = R.id.emptyView;
      MaterialTextView emptyView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.emptyViewGroupBusiness;
      Group emptyViewGroupBusiness = (Group) ViewBindings.findChildViewById(rootView, id);
      if (emptyViewGroupBusiness == null) {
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

      id = R.id.progressBarWAB;
      ProgressBar progressBarWAB = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBarWAB == null) {
        break missingId;
      }

      id = R.id.rvBusinessStatus;
      RecyclerView rvBusinessStatus = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvBusinessStatus == null) {
        break missingId;
      }

      id = R.id.swipeRefreshWAB;
      SwipeRefreshLayout swipeRefreshWAB = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshWAB == null) {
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

      // The root cast means the layout must have a ConstraintLayout at the top; the binding holds
      // references to the inflated views, not copies.
      return new BusinessImagesBinding((ConstraintLayout) rootView, allowPermission,
          btnOpenWhatsApp, emptyView, emptyViewGroupBusiness, guideLine, ivApp, ivOpen, ivView, ivWA,
          progressBarWAB, rvBusinessStatus, swipeRefreshWAB, tvApp, tvNoImages, tvOpen, tvView,
          tvWhatsapp);
    }
    // Reached only through a break, so id names the first absent view in lookup order; a layout
    // missing both tvApp and tvView reports tvApp.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
