package de.sellato.myposterapp.feature.configurator.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;

import de.sellato.myposterapp.core.ui.view.SellatoAppBarLayout;

/**
 * Holds the app bar root and its tab strip. The toolbar must exist when the fragment binding is
 * bound, but it is not kept here.
 */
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
}
