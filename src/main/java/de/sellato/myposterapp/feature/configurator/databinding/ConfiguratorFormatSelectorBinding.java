package de.sellato.myposterapp.feature.configurator.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import de.sellato.myposterapp.core.ui.view.SellatoRecyclerView;

public final class ConfiguratorFormatSelectorBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageButton formatDoneButton;

  @NonNull
  public final SellatoRecyclerView formatRecyclerView;

  @NonNull
  public final ConstraintLayout formatSelector;

  @NonNull
  public final TextView formatTitle;

  /**
   * Parameter order differs from field order: done button, title, root, selector, list. rootView
   * and formatSelector are both ConstraintLayout, so swapping them compiles but makes getRoot
   * return the wrong view.
   */
  public ConfiguratorFormatSelectorBinding(@NonNull ImageButton formatDoneButton,
      @NonNull TextView formatTitle, @NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout formatSelector, @NonNull SellatoRecyclerView formatRecyclerView) {
    this.rootView = rootView;
    this.formatDoneButton = formatDoneButton;
    this.formatRecyclerView = formatRecyclerView;
    this.formatSelector = formatSelector;
    this.formatTitle = formatTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
