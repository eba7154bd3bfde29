/*
 * Holds a label TextView and its LinearLayoutCompat root, both supplied by the caller, and returns
 * that root from getRoot.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;

import androidx.viewbinding.ViewBinding;

public final class LabelBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final TextView label;

  /**
   * Nothing is looked up or checked; the caller supplies both views.
   */
  public LabelBinding(@NonNull LinearLayoutCompat rootView, @NonNull TextView label) {
    this.rootView = rootView;
    this.label = label;
  }

  @NonNull
  @Override
  public View getRoot() {
    return rootView;
  }
}
