/*
 * Binds an already-inflated home options layout: bind looks up six children in order, throws a
 * NullPointerException naming the first one missing, and keeps the two buttons and their texts.
 * The root is stored twice, as rootView and as contentLayout. The two image views must be present
 * but are not kept.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.R;

import androidx.viewbinding.ViewBinding;

public final class HomeOptionsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayoutCompat createBtn;

  @NonNull
  public final TextView createBtnText;

  @NonNull
  public final LinearLayoutCompat recentBtn;

  @NonNull
  public final TextView recentText;

  /**
   * imageView10 and imageView11 are taken only so that bind can require them; no field stores
   * them.
   */
  public HomeOptionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat createBtn, @NonNull TextView createBtnText,
      @NonNull ImageView imageView10,
      @NonNull ImageView imageView11,
      @NonNull LinearLayoutCompat recentBtn, @NonNull TextView recentText,
      @NonNull ConstraintLayout contentLayout) {
    this.rootView = rootView;
    this.createBtn = createBtn;
    this.createBtnText = createBtnText;
    this.recentBtn = recentBtn;
    this.recentText = recentText;
    this.contentLayout = contentLayout;
  }

  @NonNull
  @Override
  public View getRoot() {
    return rootView;
  }
  
  /**
   * The view must already be inflated; nothing is inflated or attached here.
   */
  @NonNull
  public static HomeOptionsBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block with id left on the missing view, which the code
    // after the block turns into its resource name.
    missingId: {
      id = R.id.createBtn;
      LinearLayoutCompat createBtn = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (createBtn == null) {
        break missingId;
      }

      id = R.id.createBtnText;
      TextView createBtnText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (createBtnText == null) {
        break missingId;
      }

      id = R.id.imageView10;
      ImageView imageView10 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView10 == null) {
        break missingId;
      }

      id = R.id.imageView11;
      ImageView imageView11 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView11 == null) {
        break missingId;
      }

      id = R.id.recentBtn;
      LinearLayoutCompat recentBtn = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (recentBtn == null) {
        break missingId;
      }

      id = R.id.recentText;
      TextView recentText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (recentText == null) {
        break missingId;
      }

      // The root layout is also kept as the content layout
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      // If rootView is not a ConstraintLayout, the cast above throws ClassCastException before
      // this binding is made.
      return new HomeOptionsBinding(contentLayout, createBtn, createBtnText,
          imageView10, imageView11, recentBtn, recentText, contentLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Set to whatever the constructor is given; bind passes the root itself.
   */
  @Nullable
  public final ConstraintLayout contentLayout;
}
