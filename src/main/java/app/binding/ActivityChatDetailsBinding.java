package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvavex.statusdownloader.videodownload.statussaverapp.R;

/**
 * Binding for the recovered messages of one chat (activity_chat_details).
 */
public final class ActivityChatDetailsBinding implements ViewBinding {
  /**
   * The root passed to bind, cast there, so activity_chat_details must have a ConstraintLayout
   * root.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView backImg;

  @NonNull
  public final TextView chatName;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ProgressBar loading;

  /**
   * Does not check its arguments; bind is what gives the non-null guarantee.
   */
  public ActivityChatDetailsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backImg,
      @NonNull TextView chatName, @NonNull RecyclerView recyclerView, @NonNull ProgressBar loading) {
    this.rootView = rootView;
    this.backImg = backImg;
    this.chatName = chatName;
    this.recyclerView = recyclerView;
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
  public static ActivityChatDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent drops the root's own layout_ attributes, so the caller's addView decides its
    // size.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached and adds the view by hand when attachToParent is true, so the root is
   * always the inflated layout itself. A true attachToParent needs a non-null parent.
   */
  @NonNull
  public static ActivityChatDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_chat_details, parent, false);
    if (attachToParent) {
      // Needs a non-null parent; a null one throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up every view below rootView. The first one missing throws NullPointerException
   * naming its id, so a returned binding never holds a null view.
   */
  @NonNull
  public static ActivityChatDetailsBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    // The ids are checked in field order, so with several missing, only the first is reported.
    missingId: {
      id = R.id.backImg;
      ImageView backImg = ViewBindings.findChildViewById(rootView, id);
      if (backImg == null) {
        break missingId;
      }

      id = R.id.chatName;
      TextView chatName = ViewBindings.findChildViewById(rootView, id);
      if (chatName == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      // The lookup's type comes from this variable, so a different view class under this id throws
      // ClassCastException.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      // The root is cast only after all four lookups succeed.
      return new ActivityChatDetailsBinding((ConstraintLayout) rootView, backImg, chatName,
          recyclerView, loading);
    }
    // Reached only through a break; id still holds the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
