package de.sellato.myposterapp.feature.configurator.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the three selector panels as nested bindings. Each keeps its own root, so a panel's top
 * view is reached through that binding's getRoot, not through this root.
 */
public final class ConfiguratorSelectorBottomSheetBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ConfiguratorFormatSelectorBinding formatSelectorContainer;

  @NonNull
  public final ConfiguratorMatSelectorBinding matSelectorContainer;

  @NonNull
  public final ConfiguratorOptionSelectorBinding optionSelectorContainer;

  public ConfiguratorSelectorBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull ConfiguratorFormatSelectorBinding formatSelectorContainer,
      @NonNull ConfiguratorMatSelectorBinding matSelectorContainer,
      @NonNull ConfiguratorOptionSelectorBinding optionSelectorContainer) {
    this.rootView = rootView;
    this.formatSelectorContainer = formatSelectorContainer;
    this.matSelectorContainer = matSelectorContainer;
    this.optionSelectorContainer = optionSelectorContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
