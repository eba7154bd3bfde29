/*
 * Binds the recent status pager item layout, plus a second shape built around an included
 * AudioStatusLayoutBinding. kind records which constructor ran: inflateRecentItem is the only
 * factory here, and it always builds kind 1 after looking up fourteen children in order and
 * throwing a NullPointerException that names the first one missing. Fields whose view type differs
 * between kinds are declared Object, so callers must check kind before casting; the four fields
 * typed ImageView or FrameLayout hold that type in both kinds. getRoot and getRootLayout return
 * the stored root for every kind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textview.MaterialTextView;
import androidx.viewbinding.ViewBindings;
import com.sangcomz.fishbun.util.TouchImageView;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.R;

import androidx.viewbinding.ViewBinding;

public final class RecentStatusItemBinding implements ViewBinding {
  // 0: layout holding an included binding, 1: recent status pager item
  public final int kind;
  /**
   * A ConstraintLayout in both kinds, so it needs no cast.
   */
  @NonNull
  public final ConstraintLayout root;

  /**
   * An AudioStatusLayoutBinding for kind 0 and a ConstraintLayout for kind 1.
   */
  @NonNull
  public final Object audioStatusLayout;

  /**
   * Any View for kind 0 and an AppCompatImageView for kind 1.
   */
  @NonNull
  public final Object bgImage;

  /**
   * An ImageView for kind 0 and a MaterialTextView for kind 1.
   */
  @NonNull
  public final Object fileName;

  /**
   * An ImageView for kind 0 and a TouchImageView for kind 1.
   */
  @NonNull
  public final Object imagePreview;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView audioImageView;

  @NonNull
  public final ImageView videoImageView;

  /**
   * An ImageView for kind 0; for kind 1, the MaterialTextView found under materialTextView7.
   */
  @NonNull
  public final Object extraText;

  /**
   * The FrameLayout found under nativeFrame, the same type in both kinds.
   */
  @NonNull
  public final FrameLayout nativeFrame;

  /**
   * An ImageView for kind 0 and an AppCompatImageView for kind 1.
   */
  @NonNull
  public final Object playPauseButton;

  /**
   * A TextView for kind 0 and a MaterialTextView for kind 1, as with totalTime.
   */
  @NonNull
  public final Object remainingTime;

  /**
   * A TextView for kind 0 and an AppCompatSeekBar for kind 1.
   */
  @NonNull
  public final Object soundSeekBar;

  @NonNull
  public final Object totalTime;

  /**
   * A TextView for kind 0 and a VideoView for kind 1.
   */
  @NonNull
  public final Object videoView;

  /**
   * No factory here calls this constructor; its parameters are not in field order, so
   * remainingTime comes fourth and the three TextViews for soundSeekBar, totalTime and videoView
   * come last.
   */
  public RecentStatusItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AudioStatusLayoutBinding audioStatusLayout, @NonNull View bgImage,
      @NonNull ImageView imageView, @NonNull TextView remainingTime,
      @NonNull ImageView audioImageView, @NonNull ImageView videoImageView,
      @NonNull ImageView fileName, @NonNull ImageView imagePreview,
      @NonNull ImageView extraText, @NonNull ImageView playPauseButton,
      @NonNull FrameLayout nativeFrame, @NonNull TextView soundSeekBar,
      @NonNull TextView totalTime, @NonNull TextView videoView) {
    kind = 0;
    this.root = rootView;
    this.audioStatusLayout = audioStatusLayout;
    this.bgImage = bgImage;
    this.imageView = imageView;
    this.remainingTime = remainingTime;
    this.audioImageView = audioImageView;
    this.videoImageView = videoImageView;
    this.fileName = fileName;
    this.imagePreview = imagePreview;
    this.extraText = extraText;
    this.playPauseButton = playPauseButton;
    this.nativeFrame = nativeFrame;
    this.soundSeekBar = soundSeekBar;
    this.totalTime = totalTime;
    this.videoView = videoView;
  }

  /**
   * Parameters follow the order in which inflateRecentItem looks the views up.
   */
  public RecentStatusItemBinding(@NonNull ConstraintLayout rootView,
                                  @NonNull ConstraintLayout audioStatusLayout, @NonNull AppCompatImageView bgImage,
                                  @NonNull MaterialTextView fileName,
                                  @NonNull TouchImageView imagePreview,
                                  @NonNull ImageView imageView,
                                  @NonNull ImageView audioImageView, @NonNull ImageView videoImageView,
                                  @NonNull MaterialTextView extraText, @NonNull FrameLayout nativeFrame,
                                  @NonNull AppCompatImageView playPauseButton,
                                  @NonNull MaterialTextView remainingTime,
                                  @NonNull AppCompatSeekBar soundSeekBar,
                                  @NonNull MaterialTextView totalTime,
                                  @NonNull VideoView videoView) {
    kind = 1;
    this.root = rootView;
    this.audioStatusLayout = audioStatusLayout;
    this.bgImage = bgImage;
    this.fileName = fileName;
    this.imagePreview = imagePreview;
    this.imageView = imageView;
    this.audioImageView = audioImageView;
    this.videoImageView = videoImageView;
    this.extraText = extraText;
    this.nativeFrame = nativeFrame;
    this.playPauseButton = playPauseButton;
    this.remainingTime = remainingTime;
    this.soundSeekBar = soundSeekBar;
    this.totalTime = totalTime;
    this.videoView = videoView;
  }

  /**
   * Every branch delegates to getRootLayout, which returns root for any kind.
   */
  @Override
  public View getRoot() {
    switch (kind) {
      case 0:
        return getRootLayout();
      case 1:
        return getRootLayout();
    }
    return getRootLayout();
  }

  public ConstraintLayout getRootLayout() {
    switch (kind) {
      case 0:
        return root;
      case 1:
        return root;
    }
    return root;
  }

  public static RecentStatusItemBinding inflateRecentItem(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root layout params from it and
    // keeps inflate returning the item rather than the parent.
    View root = inflater.inflate(R.layout.item_recent_view_pager, parent, false);
    // The item is attached before any child is checked, so a missing view throws after the item
    // has already been added to the parent.
    if (attachToParent) {
      parent.addView(root);
    }

    // Each lookup below follows the same pattern: the first absent id ends the call with a
    // NullPointerException carrying its resource name, so a layout without soundSeekbar fails
    // after eleven successful lookups.
    int id = R.id.audioStatusLayout;
    ConstraintLayout audioStatusLayout = (ConstraintLayout) ViewBindings.findChildViewById(root, id);
    if (audioStatusLayout == null) {
      String missingId = root.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    id = R.id.bg_image;
    AppCompatImageView bgImage = (AppCompatImageView) ViewBindings.findChildViewById(root, id);
    if (bgImage == null) {
      String missingId = root.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    id = R.id.fileName;
    MaterialTextView fileName = (MaterialTextView) ViewBindings.findChildViewById(root, id);
    if (fileName == null) {
      String missingId = root.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    id = R.id.imagePreview;
    TouchImageView imagePreview = (TouchImageView) ViewBindings.findChildViewById(root, id);
    if (imagePreview == null) {
      String missingId = root.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    id = R.id.imageView;
    ImageView imageView = (ImageView) ViewBindings.findChildViewById(root, id);
    if (imageView == null) {
      String missingId = root.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The imageViewAudio and imageViewVideo ids are stored as audioImageView and videoImageView.
    id = R.id.imageViewAudio;
    ImageView audioImageView = (ImageView) ViewBindings.findChildViewById(root, id);
    if (audioImageView == null) {
      String missingId = root.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    id = R.id.imageViewVideo;
    ImageView videoImageView = (ImageView) ViewBindings.findChildViewById(root, id);
    if (videoImageView == null) {
      String missingId = root.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The child with id materialTextView7 is kept as extraText.
    id = R.id.materialTextView7;
    MaterialTextView extraText = (MaterialTextView) ViewBindings.findChildViewById(root, id);
    if (extraText == null) {
      String missingId = root.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    id = R.id.nativeFrame;
    FrameLayout nativeFrame = (FrameLayout) ViewBindings.findChildViewById(root, id);
    if (nativeFrame == null) {
      String missingId = root.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    id = R.id.playPauseBtn;
    AppCompatImageView playPauseButton = (AppCompatImageView) ViewBindings.findChildViewById(root, id);
    if (playPauseButton == null) {
      String missingId = root.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    id = R.id.remainingTime;
    MaterialTextView remainingTime = (MaterialTextView) ViewBindings.findChildViewById(root, id);
    if (remainingTime == null) {
      String missingId = root.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The id is soundSeekbar with a lower-case b, unlike the soundSeekBar field.
    id = R.id.soundSeekbar;
    AppCompatSeekBar soundSeekBar = (AppCompatSeekBar) ViewBindings.findChildViewById(root, id);
    if (soundSeekBar == null) {
      String missingId = root.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    id = R.id.totalTime;
    MaterialTextView totalTime = (MaterialTextView) ViewBindings.findChildViewById(root, id);
    if (totalTime == null) {
      String missingId = root.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    id = R.id.videoView;
    VideoView videoView = (VideoView) ViewBindings.findChildViewById(root, id);
    if (videoView == null) {
      String missingId = root.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root must be a ConstraintLayout, or this cast throws ClassCastException; the arguments
    // follow the kind 1 constructor's order.
    return new RecentStatusItemBinding((ConstraintLayout) root, audioStatusLayout, bgImage, fileName, imagePreview, imageView, audioImageView, videoImageView, extraText, nativeFrame, playPauseButton, remainingTime, soundSeekBar, totalTime, videoView);
  }
}
