package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.R;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.CustomViewPager;

/**
 * Binding for the voice-status screen (activity_audio_status_viewer): a toolbar with back button
 * and title over tabs and the pager that holds the WhatsApp, Business and saved voice lists.
 */
public final class ActivityAudioStatusViewerBinding implements ViewBinding {
  /**
   * This is the view passed to bind, cast to ConstraintLayout, so the layout's root must be one.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final CustomViewPager viewPager;

  /**
   * Does no checks; only bind guarantees that the views are non-null.
   */
  public ActivityAudioStatusViewerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backBtn, @NonNull TextView textView, @NonNull TabLayout tabLayout,
      @NonNull CustomViewPager viewPager) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.textView = textView;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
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
  public static ActivityAudioStatusViewerBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes have nothing to resolve against, so the
    // caller's addView decides its layout params.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached and adds the view by hand when attachToParent is true, so the root is
   * always the inflated layout itself. A true attachToParent needs a non-null parent.
   */
  @NonNull
  public static ActivityAudioStatusViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching still lets its type build the root's layout params.
    View root = inflater.inflate(R.layout.activity_audio_status_viewer, parent, false);
    if (attachToParent) {
      // Throws NullPointerException here when parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up every view below rootView. The first one missing throws NullPointerException
   * naming its id, so a returned binding never holds a null view.
   */
  @NonNull
  public static ActivityAudioStatusViewerBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.backBtn;
      // The target type comes from this variable, so a view with this id but another class throws
      // ClassCastException at the assignment.
      ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.viewPager;
      CustomViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast only after every child is found, so a wrong root type shows as
      // ClassCastException, not as a missing id.
      return new ActivityAudioStatusViewerBinding((ConstraintLayout) rootView, backBtn, textView,
          tabLayout, viewPager);
    }
    // Reached only through a break; id still holds the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
