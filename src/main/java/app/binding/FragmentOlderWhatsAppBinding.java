package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvavex.statusdownloader.videodownload.statussaverapp.R;

/**
 * Binding for the WhatsApp page of the seven-day older screen (fragment_older_whats_app): image,
 * audio and video filter tabs above the nav host. Each tab button is also the view whose
 * background marks the selected tab.
 */
public final class FragmentOlderWhatsAppBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llImages;

  @NonNull
  public final LinearLayout whatsappAudio;

  @NonNull
  public final LinearLayout whatsappVideos;

  @NonNull
  public final TextView imageText;

  @NonNull
  public final TextView audioText;

  @NonNull
  public final TextView videoText;

  @NonNull
  public final ImageView imageIcon;

  @NonNull
  public final ImageView audioIcon;

  @NonNull
  public final ImageView videoIcon;

  @NonNull
  public final View imageTab;

  @NonNull
  public final View audioTab;

  @NonNull
  public final View videoTab;

  /**
   * The tab buttons double as the tab backgrounds, so imageTab, audioTab and videoTab are filled
   * from the button arguments rather than from arguments of their own.
   */
  public FragmentOlderWhatsAppBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llImages, @NonNull LinearLayout whatsappAudio,
      @NonNull LinearLayout whatsappVideos, @NonNull TextView imageText,
      @NonNull TextView audioText, @NonNull TextView videoText, @NonNull ImageView imageIcon,
      @NonNull ImageView audioIcon, @NonNull ImageView videoIcon) {
    this.rootView = rootView;
    this.llImages = llImages;
    this.whatsappAudio = whatsappAudio;
    this.whatsappVideos = whatsappVideos;
    this.imageText = imageText;
    this.audioText = audioText;
    this.videoText = videoText;
    this.imageIcon = imageIcon;
    this.audioIcon = audioIcon;
    this.videoIcon = videoIcon;
    // imageTab and llImages are one object, so a background set through either field shows on the
    // same view. The same holds for audioTab and videoTab on the next two lines.
    this.imageTab = llImages;
    this.audioTab = whatsappAudio;
    this.videoTab = whatsappVideos;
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
  public static FragmentOlderWhatsAppBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has nothing to build LayoutParams from, so the layout_
    // attributes on the root tag are dropped until getRoot() is added to a container.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached and adds the view by hand when attachToParent is true, so the root is
   * always the inflated layout itself. A true attachToParent needs a non-null parent.
   */
  @NonNull
  public static FragmentOlderWhatsAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout_ attributes become LayoutParams of the
    // parent's type. The false keeps inflate returning the layout itself, not the parent.
    View root = inflater.inflate(R.layout.fragment_older_whats_app, parent, false);
    if (attachToParent) {
      // If parent is null here, this throws NullPointerException after the layout has already been
      // inflated.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up every view below rootView. The first one missing throws NullPointerException
   * naming its id, so a returned binding never holds a null view.
   */
  @NonNull
  public static FragmentOlderWhatsAppBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.llImages;
      // The result is cast to the declared type on assignment. A view of another type under this
      // id throws ClassCastException, not the missing-view error.
      LinearLayout llImages = ViewBindings.findChildViewById(rootView, id);
      if (llImages == null) {
        break missingId;
      }

      id = R.id.whatsappAudio;
      LinearLayout whatsappAudio = ViewBindings.findChildViewById(rootView, id);
      if (whatsappAudio == null) {
        break missingId;
      }

      id = R.id.whatsappVideos;
      LinearLayout whatsappVideos = ViewBindings.findChildViewById(rootView, id);
      if (whatsappVideos == null) {
        break missingId;
      }

      id = R.id.imageText;
      TextView imageText = ViewBindings.findChildViewById(rootView, id);
      if (imageText == null) {
        break missingId;
      }

      id = R.id.audioText;
      TextView audioText = ViewBindings.findChildViewById(rootView, id);
      if (audioText == null) {
        break missingId;
      }

      id = R.id.videoText;
      TextView videoText = ViewBindings.findChildViewById(rootView, id);
      if (videoText == null) {
        break missingId;
      }

      id = R.id.imageIcon;
      ImageView imageIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageIcon == null) {
        break missingId;
      }

      id = R.id.audioIcon;
      ImageView audioIcon = ViewBindings.findChildViewById(rootView, id);
      if (audioIcon == null) {
        break missingId;
      }

      id = R.id.videoIcon;
      ImageView videoIcon = ViewBindings.findChildViewById(rootView, id);
      if (videoIcon == null) {
        break missingId;
      }

      // Reached only when all nine lookups found a view. A layout whose root is not a
      // ConstraintLayout fails here with ClassCastException.
      return new FragmentOlderWhatsAppBinding((ConstraintLayout) rootView, llImages, whatsappAudio,
          whatsappVideos, imageText, audioText, videoText, imageIcon, audioIcon, videoIcon);
    }
    // Reached only through a break; id still holds the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
