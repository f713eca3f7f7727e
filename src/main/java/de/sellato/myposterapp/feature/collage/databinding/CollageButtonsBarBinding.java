package de.sellato.myposterapp.feature.collage.databinding;

import android.view.View;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binds the collage button bar: a ConstraintLayout root and four image buttons.
 */
public final class CollageButtonsBarBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final ImageButton fillSettingsButton;

  public final ImageButton layoutsButton;

  public final ImageButton rotateButton;

  public final ImageButton textButton;

  /**
   * All four buttons share the type ImageButton, so only the argument position assigns each one. A
   * swapped pair compiles and wires the wrong button.
   */
  public CollageButtonsBarBinding(ConstraintLayout rootView,
      ImageButton fillSettingsButton, ImageButton layoutsButton,
      ImageButton rotateButton, ImageButton textButton) {
    this.rootView = rootView;
    this.fillSettingsButton = fillSettingsButton;
    this.layoutsButton = layoutsButton;
    this.rotateButton = rotateButton;
    this.textButton = textButton;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
