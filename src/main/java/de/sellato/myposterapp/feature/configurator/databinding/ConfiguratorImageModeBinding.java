package de.sellato.myposterapp.feature.configurator.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

import de.sellato.myposterapp.core.ui.view.SellatoRecyclerView;

/**
 * Holds the image-mode controls: the format row, the material info button, and the option list
 * with its title.
 */
public final class ConfiguratorImageModeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout imageFormatButton;

  @NonNull
  public final TextView imageFormatLabel;

  @NonNull
  public final TextView imageFormatSelection;

  @NonNull
  public final MaterialButton materialInfoDialogButton;

  @NonNull
  public final LinearLayout optionContainer;

  @NonNull
  public final SellatoRecyclerView optionRecyclerView;

  @NonNull
  public final TextView optionSelectorTitle;

  /**
   * Arguments follow field order after the root. imageFormatLabel, imageFormatSelection and
   * optionSelectorTitle are all TextView, and rootView and optionContainer are both LinearLayout,
   * so swaps among them compile unnoticed.
   */
  public ConfiguratorImageModeBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout imageFormatButton, @NonNull TextView imageFormatLabel,
      @NonNull TextView imageFormatSelection, @NonNull MaterialButton materialInfoDialogButton,
      @NonNull LinearLayout optionContainer, @NonNull SellatoRecyclerView optionRecyclerView,
      @NonNull TextView optionSelectorTitle) {
    this.rootView = rootView;
    this.imageFormatButton = imageFormatButton;
    this.imageFormatLabel = imageFormatLabel;
    this.imageFormatSelection = imageFormatSelection;
    this.materialInfoDialogButton = materialInfoDialogButton;
    this.optionContainer = optionContainer;
    this.optionRecyclerView = optionRecyclerView;
    this.optionSelectorTitle = optionSelectorTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
