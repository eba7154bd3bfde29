package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvavex.statusdownloader.videodownload.statussaverapp.R;

/**
 * Binding for one cell of the saved-files grid (gallery_item): the thumbnail with its video and
 * audio marks, and the share, repost and delete buttons under it.
 */
public final class GalleryItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivThumbnail;

  @NonNull
  public final ImageView ivVideoIcon;

  @NonNull
  public final ImageView ivAudioIcon;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final ImageView ivRepost;

  @NonNull
  public final ImageView ivDelete;

  public GalleryItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivThumbnail,
      @NonNull ImageView ivVideoIcon, @NonNull ImageView ivAudioIcon, @NonNull ImageView ivShare,
      @NonNull ImageView ivRepost, @NonNull ImageView ivDelete) {
    this.rootView = rootView;
    this.ivThumbnail = ivThumbnail;
    this.ivVideoIcon = ivVideoIcon;
    this.ivAudioIcon = ivAudioIcon;
    this.ivShare = ivShare;
    this.ivRepost = ivRepost;
    this.ivDelete = ivDelete;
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
  public static GalleryItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_width and layout_height are not applied.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached and adds the view by hand when attachToParent is true, so the root is
   * always the inflated layout itself. A true attachToParent needs a non-null parent.
   */
  @NonNull
  public static GalleryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to turn the root's layout_ attributes into its LayoutParams. Attaching
    // is done separately below.
    View root = inflater.inflate(R.layout.gallery_item, parent, false);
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
  public static GalleryItemBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.ivThumbnail;
      // Each lookup casts to ImageView on assignment. A view of another type under this id throws
      // ClassCastException before any missing-view check.
      ImageView ivThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivThumbnail == null) {
        break missingId;
      }

      id = R.id.ivVideoIcon;
      ImageView ivVideoIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoIcon == null) {
        break missingId;
      }

      id = R.id.ivAudioIcon;
      ImageView ivAudioIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivAudioIcon == null) {
        break missingId;
      }

      id = R.id.ivShare;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.ivRepost;
      ImageView ivRepost = ViewBindings.findChildViewById(rootView, id);
      if (ivRepost == null) {
        break missingId;
      }

      id = R.id.ivDelete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      // All six arguments are ImageViews, so the compiler cannot catch a reordering. Out of order,
      // ivDelete could, for example, hold the share button.
      return new GalleryItemBinding((ConstraintLayout) rootView, ivThumbnail, ivVideoIcon,
          ivAudioIcon, ivShare, ivRepost, ivDelete);
    }
    // Reached only through a break; id still holds the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
