/*
 * Binds the views of the shared album detail screen, whose CoordinatorLayout root holds an app bar
 * with a collapsing toolbar, a swipe-to-refresh list, an empty-state container and several action
 * views. Either inflate overload loads the shared_albums_detail_fragment layout and passes its
 * root to bind. bind resolves every child by id and fails fast, naming the first missing one. The
 * constructor is private, so bind is the only way to get an instance, and every field it sets is
 * final.
 */
package de.sellato.myposterapp.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import de.sellato.myposterapp.R;
import de.sellato.myposterapp.core.ui.compose.views.SellatoPrimaryButton;
import de.sellato.myposterapp.core.ui.view.SellatoAppBarLayout;
import de.sellato.myposterapp.core.ui.view.SellatoRecyclerView;

public final class SharedAlbumsDetailFragmentBinding implements ViewBinding {
  /**
   * Private here, unlike the other bindings; getRoot exposes it already typed as
   * CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView addImagesButton;

  @NonNull
  public final SellatoAppBarLayout appBarLayout;

  @NonNull
  public final TextView changeNameButton;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  /**
   * The same object as rootView, published under a second public name.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final SellatoPrimaryButton createProductButton;

  @NonNull
  public final TextView deleteButton;

  @NonNull
  public final LinearLayout emptyContainer;

  @NonNull
  public final TextView emptyHeadline;

  @NonNull
  public final TextView emptyInfo;

  @NonNull
  public final SellatoRecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final MaterialToolbar toolbar;

  private SharedAlbumsDetailFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView addImagesButton, @NonNull SellatoAppBarLayout appBarLayout,
      @NonNull TextView changeNameButton,
      @NonNull CollapsingToolbarLayout collapsingToolbarLayout,
      @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull SellatoPrimaryButton createProductButton, @NonNull TextView deleteButton,
      @NonNull LinearLayout emptyContainer, @NonNull TextView emptyHeadline,
      @NonNull TextView emptyInfo, @NonNull SellatoRecyclerView recyclerView,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.addImagesButton = addImagesButton;
    this.appBarLayout = appBarLayout;
    this.changeNameButton = changeNameButton;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.coordinatorLayout = coordinatorLayout;
    this.createProductButton = createProductButton;
    this.deleteButton = deleteButton;
    this.emptyContainer = emptyContainer;
    this.emptyHeadline = emptyHeadline;
    this.emptyInfo = emptyInfo;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toolbar = toolbar;
  }

  /**
   * Returns CoordinatorLayout, a narrower return type than View, so callers need no cast.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, LayoutInflater cannot create layout params for the root element, so its
   * layout_width and layout_height are not applied until the view is added somewhere.
   */
  @NonNull
  public static SharedAlbumsDetailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SharedAlbumsDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, because inflating with attach set to true would
    // return the parent instead of the layout root, and bind needs the root.
    View root = inflater.inflate(R.layout.shared_albums_detail_fragment, parent, false);
    // A caller passing true must also pass a non-null parent, since the root is added to it here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SharedAlbumsDetailFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    // Any failed lookup leaves its id in id and jumps past the return to the exception below.
    missingId: {
      id = R.id.addImagesButton;
      TextView addImagesButton = ViewBindings.findChildViewById(rootView, id);
      if (addImagesButton == null) {
        break missingId;
      }

      id = R.id.appBarLayout;
      SellatoAppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.changeNameButton;
      TextView changeNameButton = ViewBindings.findChildViewById(rootView, id);
      if (changeNameButton == null) {
        break missingId;
      }

      id = R.id.collapsingToolbarLayout;
      CollapsingToolbarLayout collapsingToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbarLayout == null) {
        break missingId;
      }

      // Taken from the root itself rather than looked up, so it cannot be missing and needs no
      // null check. The cast still throws if the root is not a CoordinatorLayout.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.createProductButton;
      // Typed as the app's SellatoPrimaryButton; a view of another class under this id throws
      // ClassCastException at this assignment.
      SellatoPrimaryButton createProductButton = ViewBindings.findChildViewById(rootView, id);
      if (createProductButton == null) {
        break missingId;
      }

      id = R.id.deleteButton;
      TextView deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.emptyContainer;
      LinearLayout emptyContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyContainer == null) {
        break missingId;
      }

      id = R.id.emptyHeadline;
      TextView emptyHeadline = ViewBindings.findChildViewById(rootView, id);
      if (emptyHeadline == null) {
        break missingId;
      }

      id = R.id.emptyInfo;
      TextView emptyInfo = ViewBindings.findChildViewById(rootView, id);
      if (emptyInfo == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      SellatoRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only after all twelve looked-up views were found.
      return new SharedAlbumsDetailFragmentBinding((CoordinatorLayout) rootView, addImagesButton,
          appBarLayout, changeNameButton, collapsingToolbarLayout, coordinatorLayout,
          createProductButton, deleteButton, emptyContainer, emptyHeadline, emptyInfo, recyclerView,
          swipeRefreshLayout, toolbar);
    }
    // Looks up the name of the id that failed so the exception names the missing view instead of a
    // bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
