package de.sellato.myposterapp.core.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

import de.sellato.myposterapp.core.ar.ArConfiguratorOverlayView;

public final class ArConfiguratorActivityBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageButton cancelButton;

  @NonNull
  public final ImageView crosshair;

  @NonNull
  public final ImageButton doneButton;

  @NonNull
  public final ImageView enterButton;

  @NonNull
  public final ImageButton helpButton;

  @NonNull
  public final TextView instruction;

  @NonNull
  public final ArConfiguratorOverlayView overlay;

  @NonNull
  public final View readabilityGradient;

  @NonNull
  public final MaterialButton resetButton;

  @NonNull
  public final TextView warning;

  public ArConfiguratorActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton cancelButton, @NonNull ImageView crosshair,
      @NonNull ImageButton doneButton, @NonNull ImageView enterButton,
      @NonNull ImageButton helpButton, @NonNull TextView instruction,
      @NonNull ArConfiguratorOverlayView overlay, @NonNull View readabilityGradient,
      @NonNull MaterialButton resetButton, @NonNull TextView warning) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.crosshair = crosshair;
    this.doneButton = doneButton;
    this.enterButton = enterButton;
    this.helpButton = helpButton;
    this.instruction = instruction;
    this.overlay = overlay;
    this.readabilityGradient = readabilityGradient;
    this.resetButton = resetButton;
    this.warning = warning;
  }

  /**
   * Returns the ConstraintLayout root typed as View, the return type the ViewBinding interface
   * declares.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
