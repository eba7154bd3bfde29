package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.R;

/**
 * Binding for the audio status lists of WhatsApp and WhatsApp Business (audio_status): the
 * permission button, the pull-to-refresh list, its progress bar and the empty message.
 */
public final class AudioStatusBinding implements ViewBinding {
  /**
   * The view given to bind, cast there, so audio_status must have a ConstraintLayout root.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton allowPermission;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final MaterialTextView emptyView;

  /**
   * Does no checks; only bind guarantees that these views are non-null.
   */
  public AudioStatusBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton allowPermission, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull RecyclerView recyclerView, @NonNull ProgressBar progressBar,
      @NonNull MaterialTextView emptyView) {
    this.rootView = rootView;
    this.allowPermission = allowPermission;
    this.swipeRefresh = swipeRefresh;
    this.recyclerView = recyclerView;
    this.progressBar = progressBar;
    this.emptyView = emptyView;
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
  public static AudioStatusBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes are dropped, and the caller's addView sets
    // its params.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached and adds the view by hand when attachToParent is true, so the root is
   * always the inflated layout itself. A true attachToParent needs a non-null parent.
   */
  @NonNull
  public static AudioStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only supplies the layout params; the add, if asked for, follows.
    View root = inflater.inflate(R.layout.audio_status, parent, false);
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
  public static AudioStatusBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    // The ids are checked in field order, allowPermission first, and only the first missing one is
    // named.
    missingId: {
      id = R.id.allowPermission;
      MaterialButton allowPermission = ViewBindings.findChildViewById(rootView, id);
      if (allowPermission == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      // The type comes from this variable, so a view with this id but another class throws
      // ClassCastException.
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.emptyView;
      // Required even when the list has items, so a layout without it fails bind regardless.
      MaterialTextView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      // The root is cast only after all five lookups succeed.
      return new AudioStatusBinding((ConstraintLayout) rootView, allowPermission, swipeRefresh,
          recyclerView, progressBar, emptyView);
    }
    // Reached only through a break; id still holds the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
