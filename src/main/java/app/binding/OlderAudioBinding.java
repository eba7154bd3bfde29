/*
 * Binds either a bottom sheet layout (kind 0) or the older audio status fragment layout (kind 1)
 * into one set of fields. Each factory inflates its layout without attaching it, looks up four
 * children in order, throws a NullPointerException naming the first one missing, and calls the
 * constructor for its kind. Because the two layouts hold different views, most fields are Object
 * and must be cast according to kind; getRoot casts root back to LinearLayoutCompat or
 * ConstraintLayout to match.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.textview.MaterialTextView;
import androidx.viewbinding.ViewBindings;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.R;

import androidx.viewbinding.ViewBinding;

public final class OlderAudioBinding implements ViewBinding {
  // 0: bottom sheet dialog, 1: older audio status fragment
  public final int kind;

  /**
   * A LinearLayoutCompat for kind 0 and a ConstraintLayout for kind 1.
   */
  public final Object root;

  /**
   * The one child with a fixed type: a MaterialTextView in both kinds.
   */
  @Nullable
  public final MaterialTextView emptyView;

  @NonNull
  public final Object progressBar;

  @NonNull
  public final Object recyclerView;

  @NonNull
  public final Object swipeRefreshLayout;

  /**
   * The third parameter is stored in swipeRefreshLayout, the fourth in progressBar and the fifth
   * in recyclerView, so for kind 0 these fields hold a text view and two layouts.
   */
  public OlderAudioBinding(@NonNull LinearLayoutCompat rootView, @Nullable MaterialTextView emptyView,
      @NonNull MaterialTextView swipeRefreshLayout, @NonNull LinearLayoutCompat progressBar, @NonNull LinearLayoutCompat recyclerView) {
    kind = 0;
    this.root = rootView;
    this.emptyView = emptyView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
  }

  public OlderAudioBinding(@NonNull ConstraintLayout rootView, @Nullable MaterialTextView emptyView,
                            @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerView,
                            @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    kind = 1;
    this.root = rootView;
    this.emptyView = emptyView;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @NonNull
  @Override
  public View getRoot() {
    switch (kind) {
      case 0:
        return (LinearLayoutCompat) root;
      case 1:
        return (ConstraintLayout) root;
    }
    // Not reached for kind 0 or 1, the only values the constructors set.
    return (ConstraintLayout) root;
  }

  public static OlderAudioBinding inflateBottomSheet(@NonNull LayoutInflater inflater) {
    // With a null parent the root's XML layout params are not applied, and the view is returned
    // unattached.
    View root = inflater.inflate(R.layout.bottom_sheet_dialog, null, false);

    int id = R.id.tvWA;
    MaterialTextView emptyView = (MaterialTextView) ViewBindings.findChildViewById(root, id);
    if (emptyView == null) {
      String missingId = root.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The tvWAB text view is held in a local named progressBar but ends up in the
    // swipeRefreshLayout field.
    id = R.id.tvWAB;
    MaterialTextView progressBar = (MaterialTextView) ViewBindings.findChildViewById(root, id);
    if (progressBar == null) {
      String missingId = root.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    id = R.id.whatsAppBShare;
    LinearLayoutCompat whatsAppBShare = (LinearLayoutCompat) ViewBindings.findChildViewById(root, id);
    if (whatsAppBShare == null) {
      String missingId = root.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    id = R.id.whatsAppShare;
    LinearLayoutCompat whatsAppShare = (LinearLayoutCompat) ViewBindings.findChildViewById(root, id);
    if (whatsAppShare == null) {
      String missingId = root.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root must be a LinearLayoutCompat, or this cast throws ClassCastException.
    return new OlderAudioBinding((LinearLayoutCompat) root, emptyView, progressBar, whatsAppBShare, whatsAppShare);
  }

  public static OlderAudioBinding inflateOlderAudio(@NonNull LayoutInflater inflater,
                                         @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root layout params from it, while
    // inflate still returns the fragment root itself.
    View root = inflater.inflate(R.layout.fragment_older_audio_status, parent, false);
    // When attachToParent is true, parent must not be null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }

    // Unlike in the bottom sheet, these ids map to fields of the same name.
    int id = R.id.emptyView;
    MaterialTextView emptyView = (MaterialTextView) ViewBindings.findChildViewById(root, id);
    if (emptyView == null) {
      String missingId = root.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    id = R.id.progressBar;
    ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(root, id);
    if (progressBar == null) {
      String missingId = root.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    id = R.id.recyclerView;
    RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(root, id);
    if (recyclerView == null) {
      String missingId = root.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    id = R.id.swipe_refresh_layout;
    SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(root, id);
    if (swipeRefreshLayout == null) {
      String missingId = root.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new OlderAudioBinding((ConstraintLayout) root, emptyView, progressBar, recyclerView, swipeRefreshLayout);
  }
}
