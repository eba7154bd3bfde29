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
 * Binding for the WhatsApp status screen (fragment_status_saver): three filter tabs above the nav
 * host that shows the recent, image and video lists. The tab fields are numbered the way
 * setTabColors reads them: tab 1 is Recent, tab 2 Videos and tab 3 Images. Each tab button is also
 * its background view; setTabColors highlights Recent through tab2Background and Videos through
 * tab1Background, so those two are swapped. tvImage is the same view as tab3Text.
 */
public final class FragmentStatusSaverBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout btnRecent;

  @NonNull
  public final LinearLayout btnVideos;

  @NonNull
  public final LinearLayout btnImages;

  @NonNull
  public final TextView tvImage;

  @NonNull
  public final TextView tab1Text;

  @NonNull
  public final TextView tab2Text;

  @NonNull
  public final TextView tab3Text;

  @NonNull
  public final ImageView tab1Icon;

  @NonNull
  public final ImageView tab2Icon;

  @NonNull
  public final ImageView tab3Icon;

  @NonNull
  public final View tab1Background;

  @NonNull
  public final View tab2Background;

  @NonNull
  public final View tab3Background;

  /**
   * The tab buttons double as the tab backgrounds and tvImage as the third tab text, so those
   * fields are filled from the same views rather than from arguments of their own.
   */
  public FragmentStatusSaverBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout btnRecent, @NonNull LinearLayout btnVideos,
      @NonNull LinearLayout btnImages, @NonNull TextView tvImage, @NonNull TextView tab1Text,
      @NonNull TextView tab2Text, @NonNull ImageView tab1Icon, @NonNull ImageView tab2Icon,
      @NonNull ImageView tab3Icon) {
    this.rootView = rootView;
    this.btnRecent = btnRecent;
    this.btnVideos = btnVideos;
    this.btnImages = btnImages;
    this.tvImage = tvImage;
    this.tab1Text = tab1Text;
    this.tab2Text = tab2Text;
    // tab3Text is tvImage itself, so text or colour set through one field shows through the other.
    this.tab3Text = tvImage;
    this.tab1Icon = tab1Icon;
    this.tab2Icon = tab2Icon;
    this.tab3Icon = tab3Icon;
    // Backgrounds are not numbered like texts: tab1Background is the Videos button, while tab1Text
    // is the Recent text. Matching these two lines to the button order would move each highlight
    // to the other tab.
    this.tab1Background = btnVideos;
    this.tab2Background = btnRecent;
    this.tab3Background = btnImages;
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
  public static FragmentStatusSaverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached and adds the view by hand when attachToParent is true, so the root is
   * always the inflated layout itself. A true attachToParent needs a non-null parent.
   */
  @NonNull
  public static FragmentStatusSaverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies only the LayoutParams type. Attachment happens below.
    View root = inflater.inflate(R.layout.fragment_status_saver, parent, false);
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
  public static FragmentStatusSaverBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.btnRecent;
      LinearLayout btnRecent = ViewBindings.findChildViewById(rootView, id);
      if (btnRecent == null) {
        break missingId;
      }

      id = R.id.btnVideos;
      LinearLayout btnVideos = ViewBindings.findChildViewById(rootView, id);
      if (btnVideos == null) {
        break missingId;
      }

      id = R.id.btnImages;
      LinearLayout btnImages = ViewBindings.findChildViewById(rootView, id);
      if (btnImages == null) {
        break missingId;
      }

      id = R.id.tvImage;
      // A view of another type under this id throws ClassCastException here, not the missing-view
      // error.
      TextView tvImage = ViewBindings.findChildViewById(rootView, id);
      if (tvImage == null) {
        break missingId;
      }

      // Field names follow the tab numbers, not the ids: tvRecent fills tab1Text and tvVideo fills
      // tab2Text. The third text has no lookup of its own and comes from tvImage.
      id = R.id.tvRecent;
      TextView tab1Text = ViewBindings.findChildViewById(rootView, id);
      if (tab1Text == null) {
        break missingId;
      }

      id = R.id.tvVideo;
      TextView tab2Text = ViewBindings.findChildViewById(rootView, id);
      if (tab2Text == null) {
        break missingId;
      }

      // ivRecent, ivVideos and ivImages fill tab1Icon, tab2Icon and tab3Icon in that order.
      id = R.id.ivRecent;
      ImageView tab1Icon = ViewBindings.findChildViewById(rootView, id);
      if (tab1Icon == null) {
        break missingId;
      }

      id = R.id.ivVideos;
      ImageView tab2Icon = ViewBindings.findChildViewById(rootView, id);
      if (tab2Icon == null) {
        break missingId;
      }

      id = R.id.ivImages;
      ImageView tab3Icon = ViewBindings.findChildViewById(rootView, id);
      if (tab3Icon == null) {
        break missingId;
      }

      // Nine looked-up views go in, and the constructor builds the four alias fields from them.
      // Three LinearLayouts and three ImageViews each share a type, so a reordering here compiles
      // and mixes up the tabs.
      return new FragmentStatusSaverBinding((ConstraintLayout) rootView, btnRecent, btnVideos,
          btnImages, tvImage, tab1Text, tab2Text, tab1Icon, tab2Icon, tab3Icon);
    }
    // Reached only through a break; id still holds the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
