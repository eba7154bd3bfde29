package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvavex.statusdownloader.videodownload.statussaverapp.R;

/**
 * Binding for the audio player block (audio_status_layout) that the kind-0 constructor of
 * RecentStatusItemBinding takes. No caller reads a view of it, so only the root is kept.
 */
public final class AudioStatusLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public AudioStatusLayoutBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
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
  public static AudioStatusLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached and adds the view by hand when attachToParent is true. A true
   * attachToParent needs a non-null parent.
   */
  @NonNull
  public static AudioStatusLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can give the root that parent's layout params.
    // With false it does not attach the view, so the view is added to the parent at most once,
    // below.
    View root = inflater.inflate(R.layout.audio_status_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a ConstraintLayout.
   */
  @NonNull
  public static AudioStatusLayoutBinding bind(@NonNull View rootView) {
    // Any other root type throws ClassCastException here, which is not the missing-view
    // NullPointerException the other bindings report.
    return new AudioStatusLayoutBinding((ConstraintLayout) rootView);
  }
}
