/*
 * Binds the configurator fragment layout, whose CoordinatorLayout root also serves as container,
 * and nests a ConfiguratorAppBarBinding for the app bar child. bind checks that the app bar exists
 * and holds both a tabLayout and a toolbar. It then builds the nested binding from the app bar and
 * its tab layout and returns the whole.
 */
package de.sellato.myposterapp.feature.configurator.databinding;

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

public final class ConfiguratorFragmentBinding implements ViewBinding {
  /**
   * Private, unlike the other fields; callers reach the root through getRoot, which returns it as
   * a CoordinatorLayout rather than a plain View.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ConfiguratorAppBarBinding appBarLayout;

  @NonNull
  public final CoordinatorLayout container;

  /**
   * Private, so instances come only from bind, directly or through inflate.
   */
  private ConfiguratorFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConfiguratorAppBarBinding appBarLayout, @NonNull CoordinatorLayout container) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.container = container;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfiguratorFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfiguratorFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.configurator_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfiguratorFragmentBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.appBarLayout;
      View appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }
      id = R.id.tabLayout;
      // Searched inside the app bar rather than the whole root, so a tabLayout elsewhere in the
      // layout does not count.
      TabLayout appBarLayout_tabLayout = ViewBindings.findChildViewById(appBarLayout, id);
      if (appBarLayout_tabLayout == null) {
        break missingId;
      }
      // The toolbar is required although the binding keeps no reference to it: its absence still
      // aborts bind.
      id = R.id.toolbar;
      MaterialToolbar appBarLayout_toolbar = ViewBindings.findChildViewById(appBarLayout, id);
      if (appBarLayout_toolbar == null) {
        break missingId;
      }
      // The app bar must be a SellatoAppBarLayout, otherwise this cast throws ClassCastException.
      ConfiguratorAppBarBinding binding_appBarLayout = new ConfiguratorAppBarBinding(
          (SellatoAppBarLayout) appBarLayout, appBarLayout_tabLayout);

      // container is the root itself, so container and getRoot return the same object.
      CoordinatorLayout container = (CoordinatorLayout) rootView;

      return new ConfiguratorFragmentBinding((CoordinatorLayout) rootView, binding_appBarLayout,
          container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
