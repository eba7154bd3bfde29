package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvavex.statusdownloader.videodownload.statussaverapp.R;

/**
 * Binding for the online sticker page (add_sticker): the included create-stickers block, the
 * category list and its progress bar.
 */
public final class AddStickerBinding implements ViewBinding {
  /**
   * The view given to bind, cast there, so add_sticker must have a ConstraintLayout root.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Bound from the include's root by HomeOptionsBinding.bind, which holds the block's own views.
   */
  @NonNull
  public final HomeOptionsBinding createStickersLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Takes its arguments unchecked; only bind keeps them non-null.
   */
  public AddStickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull HomeOptionsBinding createStickersLayout, @NonNull RecyclerView recyclerView,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.createStickersLayout = createStickersLayout;
    this.recyclerView = recyclerView;
    this.progressBar = progressBar;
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
  public static AddStickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes are dropped, and the caller's addView
    // decides its params.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached and adds the view by hand when attachToParent is true, so the root is
   * always the inflated layout itself. A true attachToParent needs a non-null parent.
   */
  @NonNull
  public static AddStickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.add_sticker, parent, false);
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
  public static AddStickerBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.createStickersLayout;
      View createStickersLayoutRoot = ViewBindings.findChildViewById(rootView, id);
      if (createStickersLayoutRoot == null) {
        break missingId;
      }
      // Only the include's root is checked above. A failure inside HomeOptionsBinding.bind escapes
      // without the message below.
      HomeOptionsBinding createStickersLayout = HomeOptionsBinding.bind(createStickersLayoutRoot);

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

      // The root is cast only after the three lookups succeed.
      return new AddStickerBinding((ConstraintLayout) rootView, createStickersLayout, recyclerView,
          progressBar);
    }
    // Reached only through a break; id still holds the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
