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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvavex.statusdownloader.videodownload.statussaverapp.R;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.CustomViewPager;

/**
 * Binding for the audio status viewer (activity_audio_view): a pager of item_recent_view_pager
 * pages under a toolbar, with download, share and repost buttons.
 */
public final class ActivityAudioViewBinding implements ViewBinding {
  /**
   * Holds the view given to bind; a root that is not a ConstraintLayout fails at the cast there.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final TextView textView;

  @NonNull
  public final CustomViewPager viewPager;

  @NonNull
  public final ImageView ivDownload1;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final ImageView ivRepost;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Takes the views as given; the non-null promise holds only for bindings built by bind.
   */
  public ActivityAudioViewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backBtn,
      @NonNull TextView textView, @NonNull CustomViewPager viewPager,
      @NonNull ImageView ivDownload1, @NonNull ImageView ivShare, @NonNull ImageView ivRepost,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.textView = textView;
    this.viewPager = viewPager;
    this.ivDownload1 = ivDownload1;
    this.ivShare = ivShare;
    this.ivRepost = ivRepost;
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
  public static ActivityAudioViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes are dropped, and the later addView gives it
    // the container's defaults.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached and adds the view by hand when attachToParent is true, so the root is
   * always the inflated layout itself. A true attachToParent needs a non-null parent.
   */
  @NonNull
  public static ActivityAudioViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only supplies the layout params; the add, if any, comes after.
    View root = inflater.inflate(R.layout.activity_audio_view, parent, false);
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
  public static ActivityAudioViewBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    // The ids are checked in this order, so when several are missing only the first, starting with
    // backBtn, is named.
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

      id = R.id.viewPager;
      CustomViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.ivDownload1;
      // A view under this id but of another class throws ClassCastException at this assignment,
      // not the missing-id error.
      ImageView ivDownload1 = ViewBindings.findChildViewById(rootView, id);
      if (ivDownload1 == null) {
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

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed; the root cast is the last thing that can
      // fail.
      return new ActivityAudioViewBinding((ConstraintLayout) rootView, backBtn, textView, viewPager,
          ivDownload1, ivShare, ivRepost, progressBar);
    }
    // Reached only through a break; id still holds the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
