/*
 * Binds the selector bottom sheet, a LinearLayout root that holds three selector sections: format,
 * mat and option. bind finds each section's container by ID and immediately binds it with the
 * matching section binding, so a single call validates the whole tree. inflate builds
 * R.layout.configurator_selector_bottom_sheet and hands it to bind.
 */
package de.sellato.myposterapp.feature.configurator.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import de.sellato.myposterapp.R;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ConfiguratorSelectorBottomSheetBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Nested bindings whose roots are the three container children; each section's views are reached
   * through these.
   */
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

  @NonNull
  public static ConfiguratorSelectorBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfiguratorSelectorBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation; attaching when asked needs a non-null parent.
    View root = inflater.inflate(R.layout.configurator_selector_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfiguratorSelectorBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.formatSelectorContainer;
      View formatSelectorContainer = ViewBindings.findChildViewById(rootView, id);
      if (formatSelectorContainer == null) {
        break missingId;
      }
      // The format section is fully bound before matSelectorContainer is looked up: a child
      // missing inside it throws from ConfiguratorFormatSelectorBinding.bind with that inner ID,
      // even if the mat container is absent too.
      ConfiguratorFormatSelectorBinding binding_formatSelectorContainer = ConfiguratorFormatSelectorBinding.bind(formatSelectorContainer);
      id = R.id.matSelectorContainer;
      View matSelectorContainer = ViewBindings.findChildViewById(rootView, id);
      if (matSelectorContainer == null) {
        break missingId;
      }
      // ConfiguratorMatSelectorBinding.bind also casts this container to ConstraintLayout, so a
      // container of another type throws ClassCastException.
      ConfiguratorMatSelectorBinding binding_matSelectorContainer = ConfiguratorMatSelectorBinding.bind(matSelectorContainer);
      id = R.id.optionSelectorContainer;
      View optionSelectorContainer = ViewBindings.findChildViewById(rootView, id);
      if (optionSelectorContainer == null) {
        break missingId;
      }
      ConfiguratorOptionSelectorBinding binding_optionSelectorContainer = ConfiguratorOptionSelectorBinding.bind(optionSelectorContainer);

      // Reached only after all three nested binds succeed; the root must be a LinearLayout or this
      // cast throws ClassCastException.
      return new ConfiguratorSelectorBottomSheetBinding((LinearLayout) rootView, binding_formatSelectorContainer, binding_matSelectorContainer, binding_optionSelectorContainer);
    }
    // Only a missing container at this level ends here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
