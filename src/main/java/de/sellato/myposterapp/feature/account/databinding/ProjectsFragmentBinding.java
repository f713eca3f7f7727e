/*
 * Gives typed access to the views of the projects_fragment layout: app bar, toolbar, tabs, a
 * swipe-refresh layout with a recycler view, and an empty-state container with headline, image,
 * info text and products button. Inflation passes the root to bind, which looks up each of the ten
 * child views by id in order and throws, naming the first one absent. Only after all ten are found
 * is the private constructor called. The root must be a CoordinatorLayout; it is kept private and
 * exposed through getRoot.
 */
package de.sellato.myposterapp.feature.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;

import de.sellato.myposterapp.R;
import de.sellato.myposterapp.core.ui.view.SellatoAppBarLayout;
import de.sellato.myposterapp.core.ui.view.SellatoRecyclerView;

/**
 * Instances come only from inflate or bind, since the constructor is private, so every field is
 * known to be present once a binding exists.
 */
public final class ProjectsFragmentBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final SellatoAppBarLayout appBarLayout;

  @NonNull
  public final ConstraintLayout emptyContainer;

  @NonNull
  public final TextView emptyHeadline;

  @NonNull
  public final ImageView emptyImage;

  @NonNull
  public final TextView emptyInfo;

  @NonNull
  public final MaterialButton productsButton;

  @NonNull
  public final SellatoRecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final MaterialToolbar toolbar;

  private ProjectsFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull SellatoAppBarLayout appBarLayout, @NonNull ConstraintLayout emptyContainer,
      @NonNull TextView emptyHeadline, @NonNull ImageView emptyImage, @NonNull TextView emptyInfo,
      @NonNull MaterialButton productsButton, @NonNull SellatoRecyclerView recyclerView,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull TabLayout tabLayout,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.emptyContainer = emptyContainer;
    this.emptyHeadline = emptyHeadline;
    this.emptyImage = emptyImage;
    this.emptyInfo = emptyInfo;
    this.productsButton = productsButton;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProjectsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form: no parent and nothing attached, so the root has no container layout params
    // until someone adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProjectsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so parent only supplies layout params. The addView below
    // attaches only when attachToParent is true, and then needs a non-null parent.
    View root = inflater.inflate(R.layout.projects_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProjectsFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Example: if emptyImage has no match, the block is left with id equal to R.id.emptyImage, and
    // the later lookups for emptyInfo through toolbar are skipped.
    missingId: {
      id = R.id.appBarLayout;
      SellatoAppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.emptyContainer;
      ConstraintLayout emptyContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyContainer == null) {
        break missingId;
      }

      id = R.id.emptyHeadline;
      TextView emptyHeadline = ViewBindings.findChildViewById(rootView, id);
      if (emptyHeadline == null) {
        break missingId;
      }

      id = R.id.emptyImage;
      ImageView emptyImage = ViewBindings.findChildViewById(rootView, id);
      if (emptyImage == null) {
        break missingId;
      }

      id = R.id.emptyInfo;
      TextView emptyInfo = ViewBindings.findChildViewById(rootView, id);
      if (emptyInfo == null) {
        break missingId;
      }

      id = R.id.productsButton;
      MaterialButton productsButton = ViewBindings.findChildViewById(rootView, id);
      if (productsButton == null) {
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

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only after all ten lookups found a view; the root cast fails with
      // ClassCastException if the layout root is not a CoordinatorLayout.
      return new ProjectsFragmentBinding((CoordinatorLayout) rootView, appBarLayout, emptyContainer,
          emptyHeadline, emptyImage, emptyInfo, productsButton, recyclerView, swipeRefreshLayout,
          tabLayout, toolbar);
    }
    // Uses the resource name of the failing id in the message; a missing view is reported by
    // throwing NullPointerException, never by returning null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
