/*
 * Exposes the option selector layout through typed fields: the ConstraintLayout root, an
 * ImageButton, a title TextView and a SellatoRecyclerView. optionSelector is the root itself, not
 * a looked-up child. inflate builds R.layout.configurator_option_selector and passes it to bind.
 * bind throws a NullPointerException naming the first child ID it cannot find.
 */
package de.sellato.myposterapp.feature.configurator.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import de.sellato.myposterapp.R;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import de.sellato.myposterapp.core.ui.view.SellatoRecyclerView;

public final class ConfiguratorOptionSelectorBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SellatoRecyclerView optionBottomSheetRecyclerView;

  @NonNull
  public final ImageButton optionDoneButton;

  /**
   * Refers to the same view as rootView.
   */
  @NonNull
  public final ConstraintLayout optionSelector;

  @NonNull
  public final TextView optionTitle;

  /**
   * Parameters are not in field order: button and title first, then root, selector and recycler
   * view; bind passes the root for both rootView and optionSelector.
   */
  public ConfiguratorOptionSelectorBinding(@NonNull ImageButton optionDoneButton,
      @NonNull TextView optionTitle, @NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout optionSelector,
      @NonNull SellatoRecyclerView optionBottomSheetRecyclerView) {
    this.rootView = rootView;
    this.optionBottomSheetRecyclerView = optionBottomSheetRecyclerView;
    this.optionDoneButton = optionDoneButton;
    this.optionSelector = optionSelector;
    this.optionTitle = optionTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfiguratorOptionSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfiguratorOptionSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so parent only supplies layout parameters; attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.configurator_option_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfiguratorOptionSelectorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.optionDoneButton;
      ImageButton optionDoneButton = ViewBindings.findChildViewById(rootView, id);
      if (optionDoneButton == null) {
        break missingId;
      }
      id = R.id.optionTitle;
      TextView optionTitle = ViewBindings.findChildViewById(rootView, id);
      if (optionTitle == null) {
        break missingId;
      }
      // Cast before the recycler view lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException even if optionBottomSheetRecyclerView is also missing.
      ConstraintLayout optionSelector = (ConstraintLayout) rootView;
      id = R.id.optionBottomSheetRecyclerView;
      SellatoRecyclerView optionBottomSheetRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (optionBottomSheetRecyclerView == null) {
        break missingId;
      }

      return new ConfiguratorOptionSelectorBinding(optionDoneButton, optionTitle, (ConstraintLayout) rootView, optionSelector, optionBottomSheetRecyclerView);
    }
    // id names the lookup that failed, for example optionTitle when optionDoneButton was found but
    // optionTitle was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
