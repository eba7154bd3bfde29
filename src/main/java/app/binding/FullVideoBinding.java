/*
 * Binds the activity_full_video_view layout, whose views include a zoomable player view, back and
 * download/share buttons, a progress bar and a text view. inflate creates the tree without a
 * parent, resolves eight child views by ID in a fixed order and constructs the binding. The first
 * missing ID ends the lookups with an exception naming it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import androidx.viewbinding.ViewBindings;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.R;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.ZoomableExoPlayerView;

import androidx.viewbinding.ViewBinding;

public final class FullVideoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final ImageView ivDownloadShare;

  @NonNull
  public final ZoomableExoPlayerView playerView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView textView;

  /**
   * Receives the app bar, toolbar and VideoView so that inflate can insist they exist, but stores
   * only five child views plus the root.
   */
  public FullVideoBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull ImageView backBtn, @NonNull ImageView ivDownloadShare,
      @NonNull ZoomableExoPlayerView playerView, @NonNull ProgressBar progressBar,
      @NonNull TextView textView, @NonNull MaterialToolbar toolbar, @NonNull VideoView videoView) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.ivDownloadShare = ivDownloadShare;
    this.playerView = playerView;
    this.progressBar = progressBar;
    this.textView = textView;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the stored root on every call without inflating again.
    return rootView;
  }

  @NonNull
  public static FullVideoBinding inflate(@NonNull LayoutInflater inflater) {
    View rootView = inflater.inflate(R.layout.activity_full_video_view, null, false);
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.backBtn;
      ImageView backBtn = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.ivDownloadShare;
      ImageView ivDownloadShare = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivDownloadShare == null) {
        break missingId;
      }

      // The ID is player_view while the variable is playerView. The layout must declare the
      // project's ZoomableExoPlayerView class under that ID, or the cast throws a
      // ClassCastException.
      id = R.id.player_view;
      ZoomableExoPlayerView playerView = (ZoomableExoPlayerView) ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.videoView;
      VideoView videoView = (VideoView) ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // The root cast requires a ConstraintLayout at the top of activity_full_video_view.
      return new FullVideoBinding((ConstraintLayout) rootView, appBar, backBtn, ivDownloadShare,
          playerView, progressBar, textView, toolbar, videoView);
    }
    // Reached only by a break. id holds the first absent view, so a layout lacking both toolbar
    // and videoView reports toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
