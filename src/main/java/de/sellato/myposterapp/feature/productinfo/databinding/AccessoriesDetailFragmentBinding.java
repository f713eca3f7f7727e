/*
 * Holds typed references to the views of the accessories_detail_fragment layout: a
 * CoordinatorLayout root with an app bar, a tab bar, a toolbar and a list. Callers either inflate
 * the layout, which forwards the new root to bind, or call bind on an existing root. bind looks up
 * each child by id and builds the binding only when all four are found; otherwise it throws,
 * naming the first missing id.
 */
package de.sellato.myposterapp.feature.productinfo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;

import de.sellato.myposterapp.R;
import de.sellato.myposterapp.core.ui.view.SellatoAppBarLayout;
import de.sellato.myposterapp.core.ui.view.SellatoRecyclerView;

public final class AccessoriesDetailFragmentBinding implements ViewBinding {
  /**
   * Kept private; callers reach it through getRoot, which returns it typed as CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final SellatoAppBarLayout appBarLayout;

  @NonNull
  public final SellatoRecyclerView recyclerView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final MaterialToolbar toolbar;

  private AccessoriesDetailFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull SellatoAppBarLayout appBarLayout, @NonNull SellatoRecyclerView recyclerView,
      @NonNull TabLayout tabLayout, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.recyclerView = recyclerView;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccessoriesDetailFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is not attached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccessoriesDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false and attaches by hand so the inflater returns the layout's own root rather than
    // parent, which bind needs; parent must be non-null when attachToParent is true, or addView
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.accessories_detail_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccessoriesDetailFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before its lookup, so breaking out leaves id on the first view that
    // was not found, and later views are never searched.
    missingId: {
      id = R.id.appBarLayout;
      SellatoAppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      SellatoRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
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

      // The cast throws ClassCastException if rootView is not a CoordinatorLayout.
      return new AccessoriesDetailFragmentBinding((CoordinatorLayout) rootView, appBarLayout,
          recyclerView, tabLayout, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
