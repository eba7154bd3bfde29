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
 * Binding for the WhatsApp Business status screen (fragment_b_status_saver), the layout the older
 * BStatusSaverFragment also inflates. Tabs are Recent, Images and Videos in that order, so first,
 * second and third name the tv and iv views of each; each tab button is also its background
 * view, and updateStatusTabColors highlights Recent through secondTabBackground and Images through
 * firstTabBackground, so those two are swapped.
 */
public final class BStatusSaverBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout btnRecent;

  @NonNull
  public final LinearLayout btnImages;

  @NonNull
  public final LinearLayout btnVideos;

  @NonNull
  public final TextView firstTabText;

  @NonNull
  public final TextView secondTabText;

  @NonNull
  public final TextView thirdTabText;

  @NonNull
  public final ImageView firstTabIcon;

  @NonNull
  public final ImageView secondTabIcon;

  @NonNull
  public final ImageView thirdTabIcon;

  @NonNull
  public final View firstTabBackground;

  @NonNull
  public final View secondTabBackground;

  @NonNull
  public final View thirdTabBackground;

  /**
   * The tab buttons double as the tab backgrounds, so those three fields are filled from the
   * button arguments rather than from arguments of their own.
   */
  public BStatusSaverBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout btnRecent,
      @NonNull LinearLayout btnImages, @NonNull LinearLayout btnVideos,
      @NonNull TextView firstTabText, @NonNull TextView secondTabText,
      @NonNull TextView thirdTabText, @NonNull ImageView firstTabIcon,
      @NonNull ImageView secondTabIcon, @NonNull ImageView thirdTabIcon) {
    this.rootView = rootView;
    this.btnRecent = btnRecent;
    this.btnImages = btnImages;
    this.btnVideos = btnVideos;
    this.firstTabText = firstTabText;
    this.secondTabText = secondTabText;
    this.thirdTabText = thirdTabText;
    this.firstTabIcon = firstTabIcon;
    this.secondTabIcon = secondTabIcon;
    this.thirdTabIcon = thirdTabIcon;
    // These are crossed: firstTabBackground is the Images button and secondTabBackground is the
    // Recent button, while the text and icon fields stay in tab order. Reordering them changes
    // which tab updateStatusTabColors lights up.
    this.firstTabBackground = btnImages;
    this.secondTabBackground = btnRecent;
    // thirdTabBackground and btnVideos are the same object, so a background set through either one
    // shows on both.
    this.thirdTabBackground = btnVideos;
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
  public static BStatusSaverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached and adds the view by hand when attachToParent is true, so the root is
   * always the inflated layout itself. A true attachToParent needs a non-null parent.
   */
  @NonNull
  public static BStatusSaverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false the inflater only borrows the parent's layout params and leaves attaching to the
    // addView below. Passing true as well would add the view twice.
    View root = inflater.inflate(R.layout.fragment_b_status_saver, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up every view below rootView. The first one missing throws NullPointerException
   * naming its id, so a returned binding never holds a null view.
   */
  @NonNull
  public static BStatusSaverBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Lookups run in field order, and the block is left at the first null. When several views are
    // absent, only the earliest one is named.
    missingId: {
      id = R.id.llRecent;
      // findChildViewById searches the children of rootView, not rootView itself, so an id that
      // sits on the root counts as missing.
      LinearLayout btnRecent = ViewBindings.findChildViewById(rootView, id);
      if (btnRecent == null) {
        break missingId;
      }

      id = R.id.llImages;
      LinearLayout btnImages = ViewBindings.findChildViewById(rootView, id);
      if (btnImages == null) {
        break missingId;
      }

      id = R.id.llVideos;
      LinearLayout btnVideos = ViewBindings.findChildViewById(rootView, id);
      if (btnVideos == null) {
        break missingId;
      }

      id = R.id.tvRecent;
      TextView firstTabText = ViewBindings.findChildViewById(rootView, id);
      if (firstTabText == null) {
        break missingId;
      }

      id = R.id.tvImage;
      TextView secondTabText = ViewBindings.findChildViewById(rootView, id);
      if (secondTabText == null) {
        break missingId;
      }

      id = R.id.tvVideo;
      TextView thirdTabText = ViewBindings.findChildViewById(rootView, id);
      if (thirdTabText == null) {
        break missingId;
      }

      id = R.id.ivRecent;
      ImageView firstTabIcon = ViewBindings.findChildViewById(rootView, id);
      if (firstTabIcon == null) {
        break missingId;
      }

      id = R.id.ivImages;
      ImageView secondTabIcon = ViewBindings.findChildViewById(rootView, id);
      if (secondTabIcon == null) {
        break missingId;
      }

      id = R.id.ivVideos;
      ImageView thirdTabIcon = ViewBindings.findChildViewById(rootView, id);
      if (thirdTabIcon == null) {
        break missingId;
      }

      // This cast runs only after every child was found. A layout whose root is not a
      // ConstraintLayout still fails here with ClassCastException.
      return new BStatusSaverBinding((ConstraintLayout) rootView, btnRecent, btnImages, btnVideos,
          firstTabText, secondTabText, thirdTabText, firstTabIcon, secondTabIcon, thirdTabIcon);
    }
    // Reached only through a break; id still holds the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName throws Resources.NotFoundException for an id unknown to these resources, so
    // the name passed to concat is never null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
