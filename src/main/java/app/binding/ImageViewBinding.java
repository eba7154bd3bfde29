/*
 * Inflates a layout made of a pager, an app bar with toolbar, a banner container and a row of
 * action icons, and gathers those views into final fields, with one included layout wrapped in its
 * own AdsBinding. inflate looks up each id in order inside a labelled block, and the first missing
 * view breaks out to a NullPointerException naming that id. Otherwise the constructor stores the
 * references and getRoot returns the ConstraintLayout root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.R;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.CustomViewPager;

public final class ImageViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final FrameLayout bannerContainer;

  /**
   * Holds a nested AdsBinding built from the included view, not the view itself.
   */
  @NonNull
  public final AdsBinding bannerLoading;

  @NonNull
  public final LinearLayoutCompat bottomLayout;

  @NonNull
  public final LinearLayoutCompat downloadLayout;

  @NonNull
  public final ImageView ivDownload;

  @NonNull
  public final ImageView ivEdit;

  @NonNull
  public final LinearLayoutCompat ivEditLayout;

  @NonNull
  public final ImageView ivRepost;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView textView;

  @NonNull
  public final CustomViewPager viewPager;

  /**
   * Assigns arguments to fields without any lookup or check; inflate makes sure every value is
   * non-null before calling it.
   */
  public ImageViewBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull ImageView backBtn, @NonNull FrameLayout bannerContainer,
      @NonNull AdsBinding bannerLoading, @NonNull LinearLayoutCompat bottomLayout,
      @NonNull LinearLayoutCompat downloadLayout, @NonNull ImageView ivDownload,
      @NonNull ImageView ivEdit, @NonNull LinearLayoutCompat ivEditLayout,
      @NonNull ImageView ivRepost, @NonNull ImageView ivShare, @NonNull ProgressBar progressBar,
      @NonNull TextView textView, @NonNull MaterialToolbar toolbar,
      @NonNull CustomViewPager viewPager) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.bannerContainer = bannerContainer;
    this.bannerLoading = bannerLoading;
    this.bottomLayout = bottomLayout;
    this.downloadLayout = downloadLayout;
    this.ivDownload = ivDownload;
    this.ivEdit = ivEdit;
    this.ivEditLayout = ivEditLayout;
    this.ivRepost = ivRepost;
    this.ivShare = ivShare;
    this.progressBar = progressBar;
    this.textView = textView;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Follows the same pattern as the edit-screen binding: it inflates without a parent and resolves
   * ids in a fixed order, and the first missing id is reported by name.
   */
  @NonNull
  public static ImageViewBinding inflate(@NonNull LayoutInflater inflater) {
    View rootView = inflater.inflate(R.layout.activity_image_view_new, null, false);
    // Each lookup stores its id first so that a missing view can be reported by name.
    int id;
    // A break skips the return and leaves id holding the failed lookup's id, for example
    // R.id.appBar when the app bar is the first absent view.
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.backBtn;
      ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.bannerContainer;
      FrameLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.bannerLoading;
      View bannerLoading = ViewBindings.findChildViewById(rootView, id);
      if (bannerLoading == null) {
        break missingId;
      }
      // The included view goes to AdsBinding.bind, which resolves its own children; no null check
      // follows, so a problem inside it is not routed through this block's break.
      AdsBinding binding_bannerLoading = AdsBinding.bind(bannerLoading);

      id = R.id.bottomLayout;
      LinearLayoutCompat bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.downloadLayout;
      LinearLayoutCompat downloadLayout = ViewBindings.findChildViewById(rootView, id);
      if (downloadLayout == null) {
        break missingId;
      }

      // The layout id is ivDownload1 while the local and the field are ivDownload, so the two
      // names differ.
      id = R.id.ivDownload1;
      ImageView ivDownload = ViewBindings.findChildViewById(rootView, id);
      if (ivDownload == null) {
        break missingId;
      }

      id = R.id.ivEdit;
      ImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.ivEditLayout;
      LinearLayoutCompat ivEditLayout = ViewBindings.findChildViewById(rootView, id);
      if (ivEditLayout == null) {
        break missingId;
      }

      id = R.id.ivRepost;
      ImageView ivRepost = ViewBindings.findChildViewById(rootView, id);
      if (ivRepost == null) {
        break missingId;
      }

      id = R.id.ivShare;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.viewPager;
      CustomViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root cast needs a ConstraintLayout root element. The arguments follow the
      // constructor's order, where views of the same type could be swapped without a compile
      // error.
      return new ImageViewBinding((ConstraintLayout) rootView, appBar, backBtn, bannerContainer,
          binding_bannerLoading, bottomLayout, downloadLayout, ivDownload, ivEdit, ivEditLayout,
          ivRepost, ivShare, progressBar, textView, toolbar, viewPager);
    }
    // Reached only through a break; the resource name gives the package-qualified id text for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
