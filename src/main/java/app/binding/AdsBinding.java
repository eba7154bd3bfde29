/*
 * Binds an already-inflated ad layout: bind checks that the ad_body shimmer and the ads text view
 * exist under the given root, then wraps that root. Only the root is kept, in both rootView and
 * adsLayout, and the two child views are looked up only to confirm they are present. A missing
 * child stops binding with a NullPointerException that names its resource.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import androidx.viewbinding.ViewBindings;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.R;

import androidx.viewbinding.ViewBinding;

public final class AdsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @Nullable
  public final ConstraintLayout adsLayout;

  /**
   * adBody and ads are required by the signature but no field stores them.
   */
  public AdsBinding(@NonNull ConstraintLayout rootView, @NonNull ShimmerFrameLayout adBody,
      @NonNull TextView ads, @Nullable ConstraintLayout adsLayout) {
    this.rootView = rootView;
    this.adsLayout = adsLayout;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AdsBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still set to the view that was not
    // found, so the code after the block can name that view in its message.
    missingId: {
      id = R.id.ad_body;
      ShimmerFrameLayout adBody = (ShimmerFrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (adBody == null) {
        break missingId;
      }

      id = R.id.ads;
      TextView ads = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (ads == null) {
        break missingId;
      }

      // The root layout is also kept as the ads layout
      ConstraintLayout adsLayout = (ConstraintLayout) rootView;
      return new AdsBinding(adsLayout, adBody, ads, adsLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
