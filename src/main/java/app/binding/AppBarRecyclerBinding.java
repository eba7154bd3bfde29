package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import f2.a_2;

/**
 * Binding for a layout with an app bar, a list and a delete button.
 */
public final class AppBarRecyclerBinding implements a_2 {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final TextView counter;

  @NonNull
  public final FloatingActionButton deleteBtn;

  @NonNull
  public final FrameLayout eventDetailsRecyclerView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView title;

  /**
   * appBar, downloadBtn and toolbar are accepted but not stored, so they can't be reached through
   * this binding.
   */
  public AppBarRecyclerBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull ImageView backBtn, @NonNull TextView counter,
      @NonNull FloatingActionButton deleteBtn, @NonNull ImageView downloadBtn,
      @NonNull FrameLayout eventDetailsRecyclerView, @NonNull RecyclerView recyclerView,
      @NonNull TextView title, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.counter = counter;
    this.deleteBtn = deleteBtn;
    this.eventDetailsRecyclerView = eventDetailsRecyclerView;
    this.recyclerView = recyclerView;
    this.title = title;
  }

  /**
   * Always returns the root ConstraintLayout.
   */
  @Override
  @NonNull
  public View b() {
    return rootView;
  }
}
