package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvavex.statusdownloader.videodownload.statussaverapp.R;

/**
 * Binding for one row of the font list (font_style_layout). The row has a single text view; the
 * root is kept twice, as root and as container, the view whose background marks the selected
 * font.
 */
public final class FontStyleBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView text;

  public FontStyleBinding(@NonNull ConstraintLayout root, @NonNull ConstraintLayout container,
      @NonNull TextView text) {
    this.root = root;
    this.container = container;
    this.text = text;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  /**
   * Inflates without a parent; the caller attaches getRoot() itself.
   */
  @NonNull
  public static FontStyleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached and adds the view by hand when attachToParent is true. A true
   * attachToParent needs a non-null parent.
   */
  @NonNull
  public static FontStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params; the addView below attaches the view once.
    View root = inflater.inflate(R.layout.font_style_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root is passed twice, as root and as container.
   */
  @NonNull
  public static FontStyleBinding bind(@NonNull View rootView) {
    int id = R.id.fontText;
    // fontText is the only required view. The search covers the root's children, not the root
    // itself.
    TextView text = ViewBindings.findChildViewById(rootView, id);
    if (text == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // Because root and container are one object, a background set on container to mark the
    // selected font changes the whole row.
    ConstraintLayout container = (ConstraintLayout) rootView;
    // A root that is not a ConstraintLayout fails in the cast above, after the text lookup has
    // already succeeded.
    return new FontStyleBinding(container, container, text);
  }
}
