/*
 * Binds the audio status list item, with a second constructor that fills the same fields from a
 * differently shaped layout. The kind field records which constructor ran, and because the two
 * shapes hold different view types, most fields are declared as Object and must be cast by the
 * caller according to kind. inflateAudioStatus inflates the item, optionally adds it to the
 * parent, looks up six children in order and builds a kind 0 binding. getRoot and getRootLayout
 * return the stored root for every kind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import androidx.viewbinding.ViewBindings;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.R;

import androidx.viewbinding.ViewBinding;

public final class AudioStatusItemBinding implements ViewBinding {
  // Tells which of the two constructors built this binding (0 or 1)
  public final int kind;
  @NonNull
  public final ConstraintLayout root;

  /**
   * Holds a MaterialCardView for kind 0 and a LinearLayout for kind 1.
   */
  @NonNull
  public final Object audioStatusCard;

  /**
   * An ImageView in both kinds, so among the children it alone keeps a concrete type.
   */
  @NonNull
  public final ImageView ivAudioDownload;

  /**
   * An ImageView for kind 0 and a LinearLayout for kind 1; the same holds for ivDeleteAudio and
   * ivSnareAudio below.
   */
  @NonNull
  public final Object ivAudioStatus;

  @NonNull
  public final Object ivDeleteAudio;

  @NonNull
  public final Object ivSnareAudio;

  /**
   * A MaterialTextView for kind 0 and a LinearLayout for kind 1.
   */
  @NonNull
  public final Object textAudioStatus;

  public AudioStatusItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView audioStatusCard, @NonNull ImageView ivAudioDownload,
      @NonNull ImageView ivAudioStatus, @NonNull ImageView ivDeleteAudio,
      @NonNull ImageView ivSnareAudio, @NonNull MaterialTextView textAudioStatus) {
    kind = 0;
    this.root = rootView;
    this.audioStatusCard = audioStatusCard;
    this.ivAudioDownload = ivAudioDownload;
    this.ivAudioStatus = ivAudioStatus;
    this.ivDeleteAudio = ivDeleteAudio;
    this.ivSnareAudio = ivSnareAudio;
    this.textAudioStatus = textAudioStatus;
  }

  /**
   * inflateAudioStatus does not use this constructor; here the ImageView comes second, and the
   * other five children are all LinearLayouts.
   */
  public AudioStatusItemBinding(@NonNull ConstraintLayout root, @NonNull ImageView ivAudioDownload,
                                 @NonNull LinearLayout audioStatusCard, @NonNull LinearLayout ivAudioStatus,
                                 @NonNull LinearLayout ivDeleteAudio, @NonNull LinearLayout ivSnareAudio,
                                 @NonNull LinearLayout textAudioStatus) {
    kind = 1;
    this.root = root;
    this.audioStatusCard = audioStatusCard;
    this.ivAudioStatus = ivAudioStatus;
    this.ivDeleteAudio = ivDeleteAudio;
    this.ivSnareAudio = ivSnareAudio;
    this.textAudioStatus = textAudioStatus;
    this.ivAudioDownload = ivAudioDownload;
  }

  /**
   * Each branch returns the same root, so the result does not depend on kind.
   */
  public ConstraintLayout getRootLayout() {
    switch (kind) {
      case 0:
        return root;
      case 1:
        return root;
    }
    return root;
  }

  public static AudioStatusItemBinding inflateAudioStatus(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent with attachToRoot false gives the root layout params from the
    // parent without attaching it, and makes inflate return the item itself rather than the
    // parent.
    View root = inflater.inflate(R.layout.audio_status_recycler_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    int id = R.id.audioStatusCard;
    // A failed lookup breaks out of this block with id naming the missing view; for example, if
    // ivAudioStatus is absent, id is R.id.ivAudioStatus when the block exits, and the message
    // reports that name.
    missingId: {
      MaterialCardView audioStatusCard = (MaterialCardView) ViewBindings.findChildViewById(root, id);
      if (audioStatusCard == null) {
        break missingId;
      }
      id = R.id.ivAudioDownload;
      ImageView ivAudioDownload = (ImageView) ViewBindings.findChildViewById(root, id);
      if (ivAudioDownload == null) {
        break missingId;
      }
      id = R.id.ivAudioStatus;
      ImageView ivAudioStatus = (ImageView) ViewBindings.findChildViewById(root, id);
      if (ivAudioStatus == null) {
        break missingId;
      }
      id = R.id.ivDeleteAudio;
      ImageView ivDeleteAudio = (ImageView) ViewBindings.findChildViewById(root, id);
      if (ivDeleteAudio == null) {
        break missingId;
      }
      id = R.id.ivSnareAudio;
      ImageView ivSnareAudio = (ImageView) ViewBindings.findChildViewById(root, id);
      if (ivSnareAudio == null) {
        break missingId;
      }
      id = R.id.textAudioStatus;
      MaterialTextView textAudioStatus = (MaterialTextView) ViewBindings.findChildViewById(root, id);
      if (textAudioStatus == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new AudioStatusItemBinding((ConstraintLayout) root, audioStatusCard,
          ivAudioDownload, ivAudioStatus, ivDeleteAudio, ivSnareAudio, textAudioStatus);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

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
}
