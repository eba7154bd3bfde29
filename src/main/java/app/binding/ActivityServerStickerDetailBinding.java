package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.R;

/**
 * Binding for one online sticker category (activity_server_sticker_detail): toolbar with title,
 * the sticker grid or an error text, and the add-to-WhatsApp button.
 */
public final class ActivityServerStickerDetailBinding implements ViewBinding {
  /**
   * The view given to bind, cast there, so the layout's root must be a ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialToolbar toolbarServerStickerDetail;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout llServerData;

  @NonNull
  public final RecyclerView rvServerStickerDetail;

  @NonNull
  public final TextView tvServerError;

  @NonNull
  public final MaterialButton addToWhatsApp;

  /**
   * Does no checks; only bind keeps the non-null rule for these fields.
   */
  public ActivityServerStickerDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialToolbar toolbarServerStickerDetail, @NonNull TextView title,
      @NonNull LinearLayout llServerData, @NonNull RecyclerView rvServerStickerDetail,
      @NonNull TextView tvServerError, @NonNull MaterialButton addToWhatsApp) {
    this.rootView = rootView;
    this.toolbarServerStickerDetail = toolbarServerStickerDetail;
    this.title = title;
    this.llServerData = llServerData;
    this.rvServerStickerDetail = rvServerStickerDetail;
    this.tvServerError = tvServerError;
    this.addToWhatsApp = addToWhatsApp;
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
  public static ActivityServerStickerDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes are dropped, and the caller's addView sets
    // its params.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached and adds the view by hand when attachToParent is true, so the root is
   * always the inflated layout itself. A true attachToParent needs a non-null parent.
   */
  @NonNull
  public static ActivityServerStickerDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only supplies the layout params; attaching happens after.
    View root = inflater.inflate(R.layout.activity_server_sticker_detail, parent, false);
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
  public static ActivityServerStickerDetailBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    // The ids are checked in field order, toolbarServerStickerDetail first, and only the first
    // missing one is reported.
    missingId: {
      id = R.id.toolbarServerStickerDetail;
      MaterialToolbar toolbarServerStickerDetail = ViewBindings.findChildViewById(rootView, id);
      if (toolbarServerStickerDetail == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.llServerData;
      // The type comes from this variable, so a view with this id but another class throws
      // ClassCastException here.
      LinearLayout llServerData = ViewBindings.findChildViewById(rootView, id);
      if (llServerData == null) {
        break missingId;
      }

      id = R.id.rvServerStickerDetail;
      RecyclerView rvServerStickerDetail = ViewBindings.findChildViewById(rootView, id);
      if (rvServerStickerDetail == null) {
        break missingId;
      }

      id = R.id.tvServerError;
      // Required even when the grid has data, so a layout without it fails bind whatever is shown.
      TextView tvServerError = ViewBindings.findChildViewById(rootView, id);
      if (tvServerError == null) {
        break missingId;
      }

      id = R.id.addToWhatsApp;
      MaterialButton addToWhatsApp = ViewBindings.findChildViewById(rootView, id);
      if (addToWhatsApp == null) {
        break missingId;
      }

      // The root is cast only after all six lookups succeed.
      return new ActivityServerStickerDetailBinding((ConstraintLayout) rootView,
          toolbarServerStickerDetail, title, llServerData, rvServerStickerDetail, tvServerError,
          addToWhatsApp);
    }
    // Reached only through a break; id still holds the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
