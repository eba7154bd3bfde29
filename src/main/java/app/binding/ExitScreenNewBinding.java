package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.R;

/**
 * Binding for the exit screen (exit_screen_new): shortcuts to the main features, the exit, close
 * and language buttons, and the native ad frame with its placeholder.
 */
public final class ExitScreenNewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final ImageView ivImageStatus;

  @NonNull
  public final ImageView ivVideoStatus;

  @NonNull
  public final ImageView ivSevenDayOlder;

  @NonNull
  public final ImageView ivDirectChat;

  @NonNull
  public final ImageView ivWhatsAppWeb;

  @NonNull
  public final MaterialButton btnChangeLanguage;

  @NonNull
  public final MaterialButton btnExitApp;

  @NonNull
  public final ShimmerPlaceholderBinding adsSpace;

  @NonNull
  public final FrameLayout nativeFrame;

  public ExitScreenNewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnClose,
      @NonNull TextView tvTitle, @NonNull TextView tvDesc, @NonNull ImageView ivImageStatus,
      @NonNull ImageView ivVideoStatus, @NonNull ImageView ivSevenDayOlder,
      @NonNull ImageView ivDirectChat, @NonNull ImageView ivWhatsAppWeb,
      @NonNull MaterialButton btnChangeLanguage, @NonNull MaterialButton btnExitApp,
      @NonNull ShimmerPlaceholderBinding adsSpace, @NonNull FrameLayout nativeFrame) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.tvTitle = tvTitle;
    this.tvDesc = tvDesc;
    this.ivImageStatus = ivImageStatus;
    this.ivVideoStatus = ivVideoStatus;
    this.ivSevenDayOlder = ivSevenDayOlder;
    this.ivDirectChat = ivDirectChat;
    this.ivWhatsAppWeb = ivWhatsAppWeb;
    this.btnChangeLanguage = btnChangeLanguage;
    this.btnExitApp = btnExitApp;
    this.adsSpace = adsSpace;
    this.nativeFrame = nativeFrame;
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
  public static ExitScreenNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached and adds the view by hand when attachToParent is true, so the root is
   * always the inflated layout itself. A true attachToParent needs a non-null parent.
   */
  @NonNull
  public static ExitScreenNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params; attaching happens once, in the addView below.
    View root = inflater.inflate(R.layout.exit_screen_new, parent, false);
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
  public static ExitScreenNewBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Lookups follow the constructor order. The first missing view ends the block, so later
    // absences are not reported in the same run.
    missingId: {
      id = R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.ivImageStatus;
      // Five feature shortcuts are looked up in a row as ImageViews. Any view of another class
      // under one of these ids throws ClassCastException here.
      ImageView ivImageStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivImageStatus == null) {
        break missingId;
      }

      id = R.id.ivVideoStatus;
      ImageView ivVideoStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoStatus == null) {
        break missingId;
      }

      id = R.id.ivSevenDayOlder;
      ImageView ivSevenDayOlder = ViewBindings.findChildViewById(rootView, id);
      if (ivSevenDayOlder == null) {
        break missingId;
      }

      id = R.id.ivDirectChat;
      ImageView ivDirectChat = ViewBindings.findChildViewById(rootView, id);
      if (ivDirectChat == null) {
        break missingId;
      }

      id = R.id.ivWhatsAppWeb;
      ImageView ivWhatsAppWeb = ViewBindings.findChildViewById(rootView, id);
      if (ivWhatsAppWeb == null) {
        break missingId;
      }

      id = R.id.btnChangeLanguage;
      MaterialButton btnChangeLanguage = ViewBindings.findChildViewById(rootView, id);
      if (btnChangeLanguage == null) {
        break missingId;
      }

      id = R.id.btnExitApp;
      MaterialButton btnExitApp = ViewBindings.findChildViewById(rootView, id);
      if (btnExitApp == null) {
        break missingId;
      }

      id = R.id.adsSpace;
      // Only the placeholder's root is looked up here; its inner views are left to
      // ShimmerPlaceholderBinding.bind.
      View adsSpaceRoot = ViewBindings.findChildViewById(rootView, id);
      if (adsSpaceRoot == null) {
        break missingId;
      }
      // An exception from the nested bind propagates directly and never reaches the missing-id
      // report below.
      ShimmerPlaceholderBinding adsSpace = ShimmerPlaceholderBinding.bind(adsSpaceRoot);

      id = R.id.nativeFrame;
      FrameLayout nativeFrame = ViewBindings.findChildViewById(rootView, id);
      if (nativeFrame == null) {
        break missingId;
      }

      // The constructor takes six ImageViews, two TextViews and two MaterialButtons in adjacent
      // runs. Swapping two of the same type compiles but misbinds the screen.
      return new ExitScreenNewBinding((ConstraintLayout) rootView, btnClose, tvTitle, tvDesc,
          ivImageStatus, ivVideoStatus, ivSevenDayOlder, ivDirectChat, ivWhatsAppWeb,
          btnChangeLanguage, btnExitApp, adsSpace, nativeFrame);
    }
    // Reached only through a break; id still holds the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName throws Resources.NotFoundException for an id these resources do not know, so
    // concat never receives null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
