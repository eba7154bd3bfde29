/*
 * Wraps the view tree of the activity_stickers layout so callers reach its views through typed
 * fields instead of repeated lookups. The static inflate builds the tree, resolves each required
 * child by ID in a fixed order and hands the results to the constructor, and getRoot then returns
 * the top view. A missing ID stops the lookups at the first gap and raises an exception naming
 * that ID, so a binding is never returned with a null field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.R;

import androidx.viewbinding.ViewBinding;

public final class AppBarRecyclerBinding implements ViewBinding {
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
   * Takes every view that inflate looked up but keeps only seven of them as fields, plus the root;
   * the app bar, download button and toolbar only have to exist.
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

  @Override
  @NonNull
  public View getRoot() {
    // Returns the same stored ConstraintLayout on every call; nothing is inflated again.
    return rootView;
  }

  /**
   * Inflates activity_stickers without a parent. If any of the nine views is missing, it throws
   * NullPointerException naming it.
   */
  @NonNull
  public static AppBarRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root gets no layout params from a container; the caller supplies
    // those when it attaches the view.
    View rootView = inflater.inflate(R.layout.activity_stickers, null, false);
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.backBtn;
      ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.counter;
      TextView counter = ViewBindings.findChildViewById(rootView, id);
      if (counter == null) {
        break missingId;
      }

      id = R.id.deleteBtn;
      FloatingActionButton deleteBtn = ViewBindings.findChildViewById(rootView, id);
      if (deleteBtn == null) {
        break missingId;
      }

      id = R.id.downloadBtn;
      ImageView downloadBtn = ViewBindings.findChildViewById(rootView, id);
      if (downloadBtn == null) {
        break missingId;
      }

      id = R.id.eventDetailsRecyclerView;
      FrameLayout eventDetailsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (eventDetailsRecyclerView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type fails
      // here with a ClassCastException rather than a missing-ID error.
      return new AppBarRecyclerBinding((ConstraintLayout) rootView, appBar, backBtn, counter,
          deleteBtn, downloadBtn, eventDetailsRecyclerView, recyclerView, title, toolbar);
    }
    // Reached only by a break. getResourceName turns the numeric ID into its package:type/entry
    // name, so a missing title yields a message ending in id/title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
