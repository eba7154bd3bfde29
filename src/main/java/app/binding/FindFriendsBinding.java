/*
 * Two static factories each inflate one layout without a parent, resolve its required views by ID
 * in a fixed order and pass them to their own constructor, which records a layoutKind tag. The two
 * shapes share the same fields, so when the ad factory ran, btnBack holds the ad's app icon and
 * findBtn its call-to-action button. A missing ID in either layout stops the lookups and throws
 * with that ID's resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import androidx.viewbinding.ViewBindings;
import com.hbb20.CountryCodePicker;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.R;

import androidx.viewbinding.ViewBinding;

// Serves both the find-friends layout and the native ad layout; fields typed Object hold
// a view of whichever layout was inflated.
public final class FindFriendsBinding implements ViewBinding {
  // 0 for the find-friends layout, 1 for the native ad layout.
  public final int layoutKind;

  /**
   * Holds a ConstraintLayout when layoutKind is 0 and a NativeAdView when it is 1. getRoot() casts it
   * accordingly.
   */
  @NonNull
  public final Object rootView;

  /**
   * An ImageView in both shapes: the back button for layoutKind 0 and the ad's app icon for 1.
   */
  @NonNull
  public final ImageView btnBack;

  /**
   * A CountryCodePicker for layoutKind 0 but the headline TextView for 1, so a cast to either type
   * fails on the other shape.
   */
  @NonNull
  public final Object ccp;

  /**
   * The find button for 0 and the call-to-action button for 1; it is a MaterialButton in both
   * cases, so no cast is needed.
   */
  @NonNull
  public final MaterialButton findBtn;

  /**
   * An ImageView for layoutKind 0 and the ad body TextView for 1.
   */
  @NonNull
  public final Object imageView9;

  /**
   * An EditText for 0 and the MediaView for 1; check layoutKind before casting to read typed
   * input.
   */
  @NonNull
  public final Object phoneNumber;

  /**
   * A MaterialTextView for 0 and the price TextView for 1.
   */
  @NonNull
  public final Object phoneNumberText;

  /**
   * A MaterialTextView for 0 but the RatingBar for 1, so it can be treated as text only in the
   * first shape.
   */
  @NonNull
  public final Object searchNumberText;

  /**
   * The title for layoutKind 0 and the ad label for 1; both are TextViews, so the field can carry
   * that type.
   */
  @NonNull
  public final TextView titleText;

  /**
   * Builds the find-friends shape; inflate requires phoneView and top1, but this constructor does
   * not keep them.
   */
  public FindFriendsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnBack,
      @NonNull CountryCodePicker ccp, @NonNull MaterialButton findBtn,
      @NonNull ImageView imageView9, @NonNull EditText phoneNumber,
      @NonNull MaterialTextView phoneNumberText, @NonNull LinearLayout phoneView,
      @NonNull MaterialTextView searchNumberText, @NonNull TextView titleText,
      @NonNull ConstraintLayout top1) {
    this.layoutKind = 0;
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.ccp = ccp;
    this.findBtn = findBtn;
    this.imageView9 = imageView9;
    this.phoneNumber = phoneNumber;
    this.phoneNumberText = phoneNumberText;
    this.searchNumberText = searchNumberText;
    this.titleText = titleText;
  }

  /**
   * Builds the ad shape. The advertiser and store views are checked by inflateNativeAd but get no
   * field, and each of the other eight arguments lands in a field named for a find-friends view.
   */
  public FindFriendsBinding(@NonNull NativeAdView rootView, @NonNull TextView adLabel,
      @NonNull TextView advertiser, @NonNull ImageView appIcon, @NonNull TextView body,
      @NonNull MaterialButton callToAction, @NonNull TextView headline, @NonNull MediaView media,
      @NonNull TextView price, @NonNull RatingBar stars, @NonNull TextView store) {
    this.layoutKind = 1;
    this.rootView = rootView;
    this.titleText = adLabel;
    this.btnBack = appIcon;
    this.imageView9 = body;
    this.findBtn = callToAction;
    this.ccp = headline;
    this.phoneNumber = media;
    this.phoneNumberText = price;
    this.searchNumberText = stars;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Any layoutKind other than 0 takes the ad branch. Only the two constructors set the final
    // field, to 0 or 1, so the cast always matches the stored root.
    switch (layoutKind) {
      case 0:
        return (ConstraintLayout) rootView;
      default:
        return (NativeAdView) rootView;
    }
  }

  @NonNull
  public static FindFriendsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout params come from whatever container the caller
    // later attaches it to.
    View rootView = inflater.inflate(R.layout.activity_find_friends_whats_app, null, false);
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.btnBack;
      ImageView btnBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.ccp;
      CountryCodePicker ccp = (CountryCodePicker) ViewBindings.findChildViewById(rootView, id);
      if (ccp == null) {
        break missingId;
      }

      id = R.id.findBtn;
      MaterialButton findBtn = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (findBtn == null) {
        break missingId;
      }

      id = R.id.imageView9;
      ImageView imageView9 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView9 == null) {
        break missingId;
      }

      id = R.id.phoneNumber;
      EditText phoneNumber = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (phoneNumber == null) {
        break missingId;
      }

      id = R.id.phoneNumberText;
      MaterialTextView phoneNumberText = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberText == null) {
        break missingId;
      }

      id = R.id.phoneView;
      LinearLayout phoneView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (phoneView == null) {
        break missingId;
      }

      id = R.id.searchNumberText;
      MaterialTextView searchNumberText = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (searchNumberText == null) {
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

      // The root must be a ConstraintLayout; after the ten lookups above, this is the only path
      // that returns a layoutKind 0 binding.
      return new FindFriendsBinding((ConstraintLayout) rootView, btnBack, ccp, findBtn, imageView9,
          phoneNumber, phoneNumberText, phoneView, searchNumberText, titleText, top1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FindFriendsBinding inflateNativeAd(@NonNull LayoutInflater inflater) {
    // Follows the same lookup pattern on the ad layout, whose root must be a NativeAdView for the
    // cast at the end to succeed.
    View rootView = inflater.inflate(R.layout.native_ad_main, null, false);
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.ad;
      TextView adLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (adLabel == null) {
        break missingId;
      }

      id = R.id.ad_advertiser;
      TextView advertiser = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (advertiser == null) {
        break missingId;
      }

      id = R.id.ad_app_icon;
      ImageView appIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (appIcon == null) {
        break missingId;
      }

      id = R.id.ad_body;
      TextView body = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.ad_call_to_action;
      MaterialButton callToAction = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (callToAction == null) {
        break missingId;
      }

      id = R.id.ad_headline;
      TextView headline = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (headline == null) {
        break missingId;
      }

      id = R.id.ad_media;
      MediaView media = (MediaView) ViewBindings.findChildViewById(rootView, id);
      if (media == null) {
        break missingId;
      }

      id = R.id.ad_price;
      TextView price = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.ad_stars;
      RatingBar stars = (RatingBar) ViewBindings.findChildViewById(rootView, id);
      if (stars == null) {
        break missingId;
      }

      id = R.id.ad_store;
      TextView store = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (store == null) {
        break missingId;
      }

      // Returns the layoutKind 1 shape; its fields now hold ad views under find-friends names, as
      // mapped by the second constructor.
      return new FindFriendsBinding((NativeAdView) rootView, adLabel, advertiser, appIcon, body,
          callToAction, headline, media, price, stars, store);
    }
    // Reached only by a break. id is the first absent ad view, so a layout lacking both ad_price
    // and ad_store reports ad_price.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
