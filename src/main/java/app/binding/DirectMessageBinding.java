/*
 * Gives direct, typed access to every view of the direct chat layout. inflate builds the layout
 * and hands its root to bind, which looks up each required child by id in a fixed order and fails
 * on the first one that is missing. The adsSpace child is not stored as a view; it is wrapped in
 * its own ShimmerPlaceholderBinding. All fields are final and set once in the constructor, so
 * callers read views without repeated lookups.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.hbb20.CountryCodePicker;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.R;

/**
 * Binding for the direct chat screen (direct_message): number entry with country picker, message
 * box with the style buttons, the send buttons and the native ad slot.
 */
public final class DirectMessageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TextView title;

  @NonNull
  public final CountryCodePicker ccp;

  @NonNull
  public final EditText phoneNumber;

  @NonNull
  public final EditText textMessage;

  @NonNull
  public final TextView btnBold;

  @NonNull
  public final TextView btnItalic;

  @NonNull
  public final TextView btnStrike;

  @NonNull
  public final TextView btnMono;

  /**
   * Shown once a style marker has been inserted into the message.
   */
  @NonNull
  public final View styleView;

  @NonNull
  public final MaterialButton send;

  @NonNull
  public final MaterialButton sendBusiness;

  /**
   * Typed as a plain View, so only View methods are reachable without a cast.
   */
  @NonNull
  public final View findFriendBtn;

  @NonNull
  public final ImageView findPro;

  /**
   * A nested binding built by ShimmerPlaceholderBinding.bind from the adsSpace child, not the
   * child view itself.
   */
  @NonNull
  public final ShimmerPlaceholderBinding adsSpace;

  @NonNull
  public final FrameLayout nativeAdContainer;

  /**
   * Runs no checks of its own; the non-null guarantee comes only from bind, whose call must pass
   * the arguments in this same order.
   */
  public DirectMessageBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnBack,
      @NonNull TextView title, @NonNull CountryCodePicker ccp, @NonNull EditText phoneNumber,
      @NonNull EditText textMessage, @NonNull TextView btnBold, @NonNull TextView btnItalic,
      @NonNull TextView btnStrike, @NonNull TextView btnMono, @NonNull View styleView,
      @NonNull MaterialButton send, @NonNull MaterialButton sendBusiness,
      @NonNull View findFriendBtn, @NonNull ImageView findPro,
      @NonNull ShimmerPlaceholderBinding adsSpace, @NonNull FrameLayout nativeAdContainer) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.title = title;
    this.ccp = ccp;
    this.phoneNumber = phoneNumber;
    this.textMessage = textMessage;
    this.btnBold = btnBold;
    this.btnItalic = btnItalic;
    this.btnStrike = btnStrike;
    this.btnMono = btnMono;
    this.styleView = styleView;
    this.send = send;
    this.sendBusiness = sendBusiness;
    this.findFriendBtn = findFriendBtn;
    this.findPro = findPro;
    this.adsSpace = adsSpace;
    this.nativeAdContainer = nativeAdContainer;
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
  public static DirectMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container, so the caller's
    // container decides its size when it is added.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached and adds the view by hand when attachToParent is true, so the root is
   * always the inflated layout itself. A true attachToParent needs a non-null parent.
   */
  @NonNull
  public static DirectMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToParent false lets the inflater build layout params for the
    // root from that parent without adding the root to it.
    View root = inflater.inflate(R.layout.direct_message, parent, false);
    if (attachToParent) {
      // The view is added before bind runs, so if bind then throws, the half-bound layout stays
      // attached to parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up every view below rootView. The first one missing throws NullPointerException
   * naming its id, so a returned binding never holds a null view.
   */
  @NonNull
  public static DirectMessageBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    // A break anywhere in this labeled block skips the return and jumps straight to the error path
    // below it.
    missingId: {
      id = R.id.btnBack;
      // findChildViewById searches the root's descendants, not the root itself, and returns null
      // when the id is absent.
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.ccp;
      CountryCodePicker ccp = ViewBindings.findChildViewById(rootView, id);
      if (ccp == null) {
        break missingId;
      }

      id = R.id.phoneNumber;
      EditText phoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumber == null) {
        break missingId;
      }

      id = R.id.textMessage;
      EditText textMessage = ViewBindings.findChildViewById(rootView, id);
      if (textMessage == null) {
        break missingId;
      }

      id = R.id.btnBold;
      TextView btnBold = ViewBindings.findChildViewById(rootView, id);
      if (btnBold == null) {
        break missingId;
      }

      id = R.id.btnItalic;
      TextView btnItalic = ViewBindings.findChildViewById(rootView, id);
      if (btnItalic == null) {
        break missingId;
      }

      id = R.id.btnStrike;
      TextView btnStrike = ViewBindings.findChildViewById(rootView, id);
      if (btnStrike == null) {
        break missingId;
      }

      id = R.id.btnMono;
      TextView btnMono = ViewBindings.findChildViewById(rootView, id);
      if (btnMono == null) {
        break missingId;
      }

      id = R.id.styleView;
      View styleView = ViewBindings.findChildViewById(rootView, id);
      if (styleView == null) {
        break missingId;
      }

      id = R.id.send;
      MaterialButton send = ViewBindings.findChildViewById(rootView, id);
      if (send == null) {
        break missingId;
      }

      id = R.id.sendBusiness;
      MaterialButton sendBusiness = ViewBindings.findChildViewById(rootView, id);
      if (sendBusiness == null) {
        break missingId;
      }

      id = R.id.findFriendBtn;
      View findFriendBtn = ViewBindings.findChildViewById(rootView, id);
      if (findFriendBtn == null) {
        break missingId;
      }

      id = R.id.findPro;
      ImageView findPro = ViewBindings.findChildViewById(rootView, id);
      if (findPro == null) {
        break missingId;
      }

      // Only the placeholder's root is checked here; any checks on the views inside it are left to
      // ShimmerPlaceholderBinding.bind.
      id = R.id.adsSpace;
      View adsSpaceRoot = ViewBindings.findChildViewById(rootView, id);
      if (adsSpaceRoot == null) {
        break missingId;
      }
      ShimmerPlaceholderBinding adsSpace = ShimmerPlaceholderBinding.bind(adsSpaceRoot);

      id = R.id.nativeAdContainer;
      FrameLayout nativeAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdContainer == null) {
        break missingId;
      }

      // The cast runs only after every lookup has succeeded; a root that is not a ConstraintLayout
      // throws ClassCastException here instead of the missing-view error.
      return new DirectMessageBinding((ConstraintLayout) rootView, btnBack, title, ccp, phoneNumber,
          textMessage, btnBold, btnItalic, btnStrike, btnMono, styleView, send, sendBusiness,
          findFriendBtn, findPro, adsSpace, nativeAdContainer);
    }
    // Reached only through a break; id still holds the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if phoneNumber is absent, id still holds R.id.phoneNumber, and getResourceName
    // gives the package:id/phoneNumber form, so the message ends in id/phoneNumber.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
