/*
 * Wraps the inflated configurator app bar layout with typed references to its root
 * SellatoAppBarLayout and to the TabLayout beneath it. Callers either call inflate, which builds
 * the tree from R.layout.configurator_app_bar and then calls bind, or call bind on a tree that
 * already exists. bind fails with a NullPointerException naming the ID it could not find.
 */
package de.sellato.myposterapp.feature.configurator.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import de.sellato.myposterapp.R;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;

import de.sellato.myposterapp.core.ui.view.SellatoAppBarLayout;

public final class ConfiguratorAppBarBinding implements ViewBinding {
  @NonNull
  public final SellatoAppBarLayout rootView;

  @NonNull
  public final TabLayout tabLayout;

  public ConfiguratorAppBarBinding(@NonNull SellatoAppBarLayout rootView,
      @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfiguratorAppBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfiguratorAppBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false here, so parent only supplies layout parameters and the call
    // returns the inflated root rather than parent.
    View root = inflater.inflate(R.layout.configurator_app_bar, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfiguratorAppBarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      return new ConfiguratorAppBarBinding((SellatoAppBarLayout) rootView, tabLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
