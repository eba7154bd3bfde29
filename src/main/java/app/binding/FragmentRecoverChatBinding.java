package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvavex.statusdownloader.videodownload.statussaverapp.R;

/**
 * Binding for the recover chat screen (fragment_recover_chat): service and feature switches, the
 * WhatsApp / Business selector and the chat list.
 */
public final class FragmentRecoverChatBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView serviceText;

  @NonNull
  public final SwitchCompat switchService;

  @NonNull
  public final SwitchCompat switchCompat;

  @NonNull
  public final TextView whatsAppSelect;

  @NonNull
  public final TextView bWhatsAppSelect;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView emptyTv;

  @NonNull
  public final ProgressBar loading;

  public FragmentRecoverChatBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backBtn,
      @NonNull TextView textView, @NonNull TextView serviceText,
      @NonNull SwitchCompat switchService, @NonNull SwitchCompat switchCompat,
      @NonNull TextView whatsAppSelect, @NonNull TextView bWhatsAppSelect,
      @NonNull RecyclerView recyclerView, @NonNull TextView emptyTv, @NonNull ProgressBar loading) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.textView = textView;
    this.serviceText = serviceText;
    this.switchService = switchService;
    this.switchCompat = switchCompat;
    this.whatsAppSelect = whatsAppSelect;
    this.bWhatsAppSelect = bWhatsAppSelect;
    this.recyclerView = recyclerView;
    this.emptyTv = emptyTv;
    this.loading = loading;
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
  public static FragmentRecoverChatBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached and adds the view by hand when attachToParent is true, so the root is
   * always the inflated layout itself. A true attachToParent needs a non-null parent.
   */
  @NonNull
  public static FragmentRecoverChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies the LayoutParams type here. Attaching is done below, so bind always
    // receives the inflated root.
    View root = inflater.inflate(R.layout.fragment_recover_chat, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up every view below rootView. The first one missing throws NullPointerException
   * naming its id, so a returned binding never holds a null view.
   */
  @NonNull
  public static FragmentRecoverChatBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.backBtn;
      ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.serviceText;
      TextView serviceText = ViewBindings.findChildViewById(rootView, id);
      if (serviceText == null) {
        break missingId;
      }

      id = R.id.switchService;
      // switchService and switchCompat share a type, so swapping their ids or lookups still
      // compiles and binds each field to the other switch.
      SwitchCompat switchService = ViewBindings.findChildViewById(rootView, id);
      if (switchService == null) {
        break missingId;
      }

      id = R.id.switchCompat;
      SwitchCompat switchCompat = ViewBindings.findChildViewById(rootView, id);
      if (switchCompat == null) {
        break missingId;
      }

      id = R.id.whatsAppSelect;
      // whatsAppSelect and bWhatsAppSelect are both TextViews, so only the id tells them apart.
      TextView whatsAppSelect = ViewBindings.findChildViewById(rootView, id);
      if (whatsAppSelect == null) {
        break missingId;
      }

      id = R.id.bWhatsAppSelect;
      TextView bWhatsAppSelect = ViewBindings.findChildViewById(rootView, id);
      if (bWhatsAppSelect == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      // A view of the wrong type under this id throws ClassCastException at the assignment instead
      // of the missing-view error.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.emptyTv;
      TextView emptyTv = ViewBindings.findChildViewById(rootView, id);
      if (emptyTv == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      // Several arguments share a type: five TextViews and two SwitchCompats. Reordering them here
      // compiles and silently swaps fields, so they must stay in constructor order.
      return new FragmentRecoverChatBinding((ConstraintLayout) rootView, backBtn, textView,
          serviceText, switchService, switchCompat, whatsAppSelect, bWhatsAppSelect, recyclerView,
          emptyTv, loading);
    }
    // Reached only through a break; id still holds the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
