package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.R;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.CustomViewPager;

/**
 * Binding for the body of the main screen (content_main), included in app_bar_main: the tab strip,
 * the page pager, the ad placeholder and the frame that receives the native ad.
 */
public final class ContentMainBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final CustomViewPager viewPager;

  @NonNull
  public final ShimmerPlaceholderBinding adsSpace;

  @NonNull
  public final FrameLayout nativeAd;

  public ContentMainBinding(@NonNull ConstraintLayout rootView, @NonNull TabLayout tabLayout,
      @NonNull CustomViewPager viewPager, @NonNull ShimmerPlaceholderBinding adsSpace,
      @NonNull FrameLayout nativeAd) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
    this.adsSpace = adsSpace;
    this.nativeAd = nativeAd;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent; the caller attaches getRoot() itself.
   */
  @NonNull
  public static ContentMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached and adds the view by hand when attachToParent is true, so the root is
   * always the inflated layout itself. A true attachToParent needs a non-null parent.
   */
  @NonNull
  public static ContentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params here; attaching happens in the addView below, so the
    // view is added once.
    View root = inflater.inflate(R.layout.content_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up every view below rootView. The first one missing throws NullPointerException
   * naming its id, so a returned binding never holds a null view.
   */
  @NonNull
  public static ContentMainBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Lookup order decides which missing view is named. adsSpace is checked before nativeAd.
    missingId: {
      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.viewPager;
      CustomViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.adsSpace;
      // Only the placeholder's root is needed at this level; its inner views are left to
      // ShimmerPlaceholderBinding.
      View adsSpaceRoot = ViewBindings.findChildViewById(rootView, id);
      if (adsSpaceRoot == null) {
        break missingId;
      }
      // An exception thrown from the nested bind passes straight out of this method and does not
      // go through the missing-id report below.
      ShimmerPlaceholderBinding adsSpace = ShimmerPlaceholderBinding.bind(adsSpaceRoot);

      id = R.id.nativeAd;
      FrameLayout nativeAd = ViewBindings.findChildViewById(rootView, id);
      if (nativeAd == null) {
        break missingId;
      }

      // A root of another type throws ClassCastException here, after all four lookups have
      // succeeded.
      return new ContentMainBinding((ConstraintLayout) rootView, tabLayout, viewPager, adsSpace,
          nativeAd);
    }
    // Reached only through a break; id still holds the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
