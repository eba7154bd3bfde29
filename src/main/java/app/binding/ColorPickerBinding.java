/*
 * Binds one of three unrelated layouts into a single shape: the color picker dialog layout (kind
 * 0), a native ad view (kind 1) and a shimmer placeholder (kind 2). Each constructor sets kind and
 * fills six Object fields with that layout's views, so a caller must know kind before casting any
 * field. inflateColorPicker and inflateNativeAd inflate with no parent, check each required child
 * in order and throw a NullPointerException naming the first one absent; neither of them builds
 * kind 2. getRoot casts root back to the type its kind stored.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.slider.AlphaSlider;
import com.flask.colorpicker.slider.LightnessSlider;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.button.MaterialButton;
import androidx.viewbinding.ViewBindings;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.R;

import androidx.viewbinding.ViewBinding;

public final class ColorPickerBinding implements ViewBinding {
  // 0: color picker dialog, 1: native ad view, 2: shimmer placeholder layout
  public final int kind;
  @NonNull
  public final Object root;

  @NonNull
  public final Object cancelButton;

  @NonNull
  public final Object colorPickerView;

  @Nullable
  public final Object okButton;

  @Nullable
  public final Object alphaSlider;

  @NonNull
  public final Object lightnessSlider;

  public ColorPickerBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull MaterialButton cancelButton, @NonNull ColorPickerView colorPickerView,
      @NonNull MaterialButton okButton, @NonNull AlphaSlider vAlphaSlider,
      @NonNull LightnessSlider vLightnessSlider) {
    kind = 0;
    this.root = rootView;
    this.cancelButton = cancelButton;
    this.colorPickerView = colorPickerView;
    this.okButton = okButton;
    this.alphaSlider = vAlphaSlider;
    this.lightnessSlider = vLightnessSlider;
  }

  /**
   * Kind 2 does not store its views in parameter order: the first shimmer goes to okButton, the
   * second to colorPickerView, the third to alphaSlider and the fourth to lightnessSlider, while
   * the TextView goes to cancelButton.
   */
  public ColorPickerBinding(@NonNull ConstraintLayout rootView, @NonNull TextView cancelButton, @NonNull ShimmerFrameLayout colorPickerView,
                             @NonNull ShimmerFrameLayout okButton, @NonNull ShimmerFrameLayout lightnessSlider, @NonNull ShimmerFrameLayout alphaSlider) {
    kind = 2;
    this.root = rootView;
    this.cancelButton = cancelButton;
    this.okButton = colorPickerView;
    this.colorPickerView = okButton;
    this.alphaSlider = lightnessSlider;
    this.lightnessSlider = alphaSlider;
  }

  /**
   * Kind 1 crosses two fields: the ImageView goes to okButton and the MaterialButton to
   * cancelButton, while the three TextViews go to colorPickerView, alphaSlider and lightnessSlider
   * in that order.
   */
  public ColorPickerBinding(@NonNull NativeAdView rootView, @NonNull ImageView cancelButton, @NonNull TextView colorPickerView, @NonNull MaterialButton okButton, @NonNull TextView alphaSlider, @NonNull TextView lightnessSlider) {
    kind = 1;
    this.root = rootView;
    this.okButton = cancelButton;
    this.colorPickerView = colorPickerView;
    this.cancelButton = okButton;
    this.alphaSlider = alphaSlider;
    this.lightnessSlider = lightnessSlider;
  }

  public static ColorPickerBinding inflateColorPicker(@NonNull LayoutInflater inflater) {
    // With a null parent the root takes no layout params from its XML attributes, and the view
    // comes back unattached for the caller to place.
    View root = inflater.inflate(R.layout.color_picker_dialog, null, false);

    // Children are checked in this order, and the first one missing ends the call with its
    // resource name in the message.
    int id = R.id.cancelBtn;
    MaterialButton cancelButton = (MaterialButton) ViewBindings.findChildViewById(root, id);
    if (cancelButton == null) {
      String missingId = root.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    id = R.id.color_picker_view;
    ColorPickerView colorPickerView = (ColorPickerView) ViewBindings.findChildViewById(root, id);
    if (colorPickerView == null) {
      String missingId = root.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    id = R.id.okBtn;
    MaterialButton okButton = (MaterialButton) ViewBindings.findChildViewById(root, id);
    if (okButton == null) {
      String missingId = root.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    id = R.id.v_alpha_slider;
    AlphaSlider vAlphaSlider = (AlphaSlider) ViewBindings.findChildViewById(root, id);
    if (vAlphaSlider == null) {
      String missingId = root.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    id = R.id.v_lightness_slider;
    LightnessSlider vLightnessSlider = (LightnessSlider) ViewBindings.findChildViewById(root, id);
    if (vLightnessSlider == null) {
      String missingId = root.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Only kind 0 is built here; the root must be a LinearLayoutCompat, or the cast throws.
    return new ColorPickerBinding((LinearLayoutCompat) root, cancelButton, colorPickerView, okButton, vAlphaSlider, vLightnessSlider);
  }

  public static ColorPickerBinding inflateNativeAd(@NonNull LayoutInflater inflater) {
    // Inflated without a parent, like the color picker; the root must be a NativeAdView for the
    // cast at the end.
    View root = inflater.inflate(R.layout.native_ad_direct_chat, null, false);

    int id = R.id.ad_app_icon;
    ImageView adAppIcon = (ImageView) ViewBindings.findChildViewById(root, id);
    if (adAppIcon == null) {
      String missingId = root.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    id = R.id.ad_body;
    TextView adBody = (TextView) ViewBindings.findChildViewById(root, id);
    if (adBody == null) {
      String missingId = root.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    id = R.id.ad_call_to_action;
    MaterialButton adCallToAction = (MaterialButton) ViewBindings.findChildViewById(root, id);
    if (adCallToAction == null) {
      String missingId = root.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    id = R.id.ad_headline;
    TextView adHeadline = (TextView) ViewBindings.findChildViewById(root, id);
    if (adHeadline == null) {
      String missingId = root.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    id = R.id.ads;
    TextView ads = (TextView) ViewBindings.findChildViewById(root, id);
    if (ads == null) {
      String missingId = root.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Through the kind 1 constructor, adAppIcon ends up in okButton, adBody in colorPickerView,
    // adCallToAction in cancelButton, adHeadline in alphaSlider and ads in lightnessSlider.
    return new ColorPickerBinding((NativeAdView) root, adAppIcon, adBody, adCallToAction, adHeadline, ads);
  }

  @NonNull
  @Override
  public View getRoot() {
    // Each cast matches the type its constructor stored for that kind; the return after the switch
    // is not reached for any kind these constructors set.
    switch (kind) {
      case 0:
        return (LinearLayoutCompat) root;
      case 1:
        return (NativeAdView) root;
      case 2:
        return (ConstraintLayout) root;
    }
    return (ConstraintLayout) root;
  }
}
