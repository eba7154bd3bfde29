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

import com.google.android.material.appbar.MaterialToolbar;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.R;

/**
 * Binding for the app bar of the main screen (app_bar_main), included in activity_main.
 * DrawerLayoutBinding holds it in footerView. It carries the toolbar row, the title block and the
 * included content_main with the pager and tabs.
 */
public final class ActivityMainBinding implements ViewBinding {
  /**
   * The app_bar_main root given to bind, cast to ConstraintLayout there.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final ImageView ivDrawerIcon;

  /**
   * The included title_bar; its container holds tvTitle.
   */
  @NonNull
  public final TitleBarBinding titleBar;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ImageView topImage;

  @NonNull
  public final ImageView ivDirect;

  @NonNull
  public final ImageView ivOpenWhatsApp;

  @NonNull
  public final ImageView ivPremium;

  @NonNull
  public final ImageView ivSevenDays;

  @NonNull
  public final ContentMainBinding contentMain;

  /**
   * Performs no checks; the non-null fields are kept only by bind.
   */
  public ActivityMainBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialToolbar toolbar,
      @NonNull ImageView ivDrawerIcon, @NonNull TitleBarBinding titleBar, @NonNull TextView tvTitle,
      @NonNull ImageView topImage, @NonNull ImageView ivDirect, @NonNull ImageView ivOpenWhatsApp,
      @NonNull ImageView ivPremium, @NonNull ImageView ivSevenDays,
      @NonNull ContentMainBinding contentMain) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.ivDrawerIcon = ivDrawerIcon;
    this.titleBar = titleBar;
    this.tvTitle = tvTitle;
    this.topImage = topImage;
    this.ivDirect = ivDirect;
    this.ivOpenWhatsApp = ivOpenWhatsApp;
    this.ivPremium = ivPremium;
    this.ivSevenDays = ivSevenDays;
    this.contentMain = contentMain;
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
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached and adds the view by hand when attachToParent is true, so the root is
   * always the inflated layout itself. A true attachToParent needs a non-null parent.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates app_bar_main, not activity_main; the class name and the layout differ.
    View root = inflater.inflate(R.layout.app_bar_main, parent, false);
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
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    // The ids are checked in this order, so with several missing, only the first, from toolbar
    // onward, is named.
    missingId: {
      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.ivDrawerIcon;
      ImageView ivDrawerIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivDrawerIcon == null) {
        break missingId;
      }

      id = R.id.titleBar;
      View titleBarRoot = ViewBindings.findChildViewById(rootView, id);
      if (titleBarRoot == null) {
        break missingId;
      }
      // Only the include's root is checked here. An exception from TitleBarBinding.bind passes
      // straight out, without the message below.
      TitleBarBinding titleBar = TitleBarBinding.bind(titleBarRoot);

      id = R.id.tvTitle;
      // The search runs from rootView down, so it also reaches views inside the included
      // title_bar.
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.topImage;
      ImageView topImage = ViewBindings.findChildViewById(rootView, id);
      if (topImage == null) {
        break missingId;
      }

      id = R.id.ivDirect;
      ImageView ivDirect = ViewBindings.findChildViewById(rootView, id);
      if (ivDirect == null) {
        break missingId;
      }

      id = R.id.ivOpenWhatsApp;
      ImageView ivOpenWhatsApp = ViewBindings.findChildViewById(rootView, id);
      if (ivOpenWhatsApp == null) {
        break missingId;
      }

      id = R.id.ivPremium;
      ImageView ivPremium = ViewBindings.findChildViewById(rootView, id);
      if (ivPremium == null) {
        break missingId;
      }

      id = R.id.ivSevenDays;
      ImageView ivSevenDays = ViewBindings.findChildViewById(rootView, id);
      if (ivSevenDays == null) {
        break missingId;
      }

      id = R.id.contentMain;
      View contentMainRoot = ViewBindings.findChildViewById(rootView, id);
      if (contentMainRoot == null) {
        break missingId;
      }
      // As with titleBar, content_main's own views are checked by ContentMainBinding.bind, not by
      // this block.
      ContentMainBinding contentMain = ContentMainBinding.bind(contentMainRoot);

      // Cast to ConstraintLayout only after all ten lookups succeed.
      return new ActivityMainBinding((ConstraintLayout) rootView, toolbar, ivDrawerIcon, titleBar,
          tvTitle, topImage, ivDirect, ivOpenWhatsApp, ivPremium, ivSevenDays, contentMain);
    }
    // Reached only through a break; id still holds the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
