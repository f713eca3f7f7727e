package de.sellato.myposterapp.feature.configurator.databinding;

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

  @NonNull
  public final ConstraintLayout optionSelector;

  @NonNull
  public final TextView optionTitle;

  /**
   * Parameter order differs from field order: done button, title, root, selector, list. rootView
   * and optionSelector are both ConstraintLayout, so swapping them compiles but makes getRoot
   * return the wrong view.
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
}
