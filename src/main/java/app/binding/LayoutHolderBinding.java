/*
 * Holds a ConstraintLayout root, a required label and two optional views, all supplied by the
 * caller along with kind. getRoot and getRootLayout return the stored root whatever kind is.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class LayoutHolderBinding implements ViewBinding {
  // Passed in by the caller; both values return the same root
  public final int kind;
  @NonNull
  public final ConstraintLayout root;

  @Nullable
  public final Object firstView;

  @NonNull
  public final Object label;

  @Nullable
  public final Object secondView;

  /**
   * kind is stored as given; firstView and secondView may be null and are kept as Object, so
   * callers must cast them.
   */
  public LayoutHolderBinding(@NonNull ConstraintLayout rootView,
      @Nullable View firstView, @Nullable View secondView,
      @NonNull TextView label, int kind) {
    this.kind = kind;
    this.root = rootView;
    this.firstView = firstView;
    this.secondView = secondView;
    this.label = label;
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

  /**
   * Delegates to getRootLayout in every branch.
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
}
