package de.sellato.myposterapp.feature.configurator.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import de.sellato.myposterapp.core.ui.view.LabeledSeekBar;

/**
 * Holds the mat selector. matCreme, matSchwarz and matWeiss are typed as plain View, so only View
 * methods are available without a cast.
 */
public final class ConfiguratorMatSelectorBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View matCreme;

  @NonNull
  public final ImageButton matDoneButton;

  @NonNull
  public final View matSchwarz;

  @NonNull
  public final ConstraintLayout matSelector;

  @NonNull
  public final LabeledSeekBar matSizeSeekBar;

  @NonNull
  public final TextView matTitle;

  @NonNull
  public final View matWeiss;

  @NonNull
  public final ImageButton removeMatButton;

  /**
   * Arguments follow field order after the root. The three plain View arguments and the two
   * ImageButton arguments can be swapped without a compile error.
   */
  public ConfiguratorMatSelectorBinding(@NonNull ConstraintLayout rootView,
      @NonNull View matCreme, @NonNull ImageButton matDoneButton, @NonNull View matSchwarz,
      @NonNull ConstraintLayout matSelector, @NonNull LabeledSeekBar matSizeSeekBar,
      @NonNull TextView matTitle, @NonNull View matWeiss, @NonNull ImageButton removeMatButton) {
    this.rootView = rootView;
    this.matCreme = matCreme;
    this.matDoneButton = matDoneButton;
    this.matSchwarz = matSchwarz;
    this.matSelector = matSelector;
    this.matSizeSeekBar = matSizeSeekBar;
    this.matTitle = matTitle;
    this.matWeiss = matWeiss;
    this.removeMatButton = removeMatButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
