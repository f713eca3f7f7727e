/*
 * Binds the controls layered over an AR configurator screen in a ConstraintLayout: three
 * ImageButtons, an ImageView named enterButton, a crosshair ImageView, instruction and warning
 * texts, a plain View gradient, a MaterialButton and an ArConfiguratorOverlayView. inflate builds
 * the layout and passes its root to bind. bind resolves the ten child ids in order and either
 * returns the binding or throws, naming the first missing id.
 */
package de.sellato.myposterapp.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import de.sellato.myposterapp.R;
import de.sellato.myposterapp.core.ar.ArConfiguratorOverlayView;

public final class ArConfiguratorActivityBinding implements ViewBinding {
  /**
   * Public here, unlike the private rootView of the fragment bindings in this package, so callers
   * can read it directly as a ConstraintLayout while getRoot returns it as a plain View.
   */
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

  /**
   * A custom view type. The lookup's result is cast to it, so a view with this id but another
   * class throws ClassCastException instead of the missing-id exception.
   */
  @NonNull
  public final ArConfiguratorOverlayView overlay;

  /**
   * Held as a plain View, so any view class in the layout satisfies this lookup.
   */
  @NonNull
  public final View readabilityGradient;

  @NonNull
  public final MaterialButton resetButton;

  @NonNull
  public final TextView warning;

  /**
   * Public constructor: a caller can assemble the binding from views it already holds, skipping
   * the id checks in bind.
   */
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

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ArConfiguratorActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing attachToParent as true with a null parent fails at addView. With false, the parent, if
   * any, only shapes the root's layout parameters.
   */
  @NonNull
  public static ArConfiguratorActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ar_configurator_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The id reported is the first one missing in this order: cancelButton, crosshair, doneButton,
   * enterButton, helpButton, instruction, overlay, readabilityGradient, resetButton, warning.
   */
  @NonNull
  public static ArConfiguratorActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cancelButton;
      ImageButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.crosshair;
      ImageView crosshair = ViewBindings.findChildViewById(rootView, id);
      if (crosshair == null) {
        break missingId;
      }

      id = R.id.doneButton;
      ImageButton doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.enterButton;
      ImageView enterButton = ViewBindings.findChildViewById(rootView, id);
      if (enterButton == null) {
        break missingId;
      }

      id = R.id.helpButton;
      ImageButton helpButton = ViewBindings.findChildViewById(rootView, id);
      if (helpButton == null) {
        break missingId;
      }

      id = R.id.instruction;
      TextView instruction = ViewBindings.findChildViewById(rootView, id);
      if (instruction == null) {
        break missingId;
      }

      id = R.id.overlay;
      ArConfiguratorOverlayView overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = R.id.readabilityGradient;
      View readabilityGradient = ViewBindings.findChildViewById(rootView, id);
      if (readabilityGradient == null) {
        break missingId;
      }

      id = R.id.resetButton;
      MaterialButton resetButton = ViewBindings.findChildViewById(rootView, id);
      if (resetButton == null) {
        break missingId;
      }

      id = R.id.warning;
      TextView warning = ViewBindings.findChildViewById(rootView, id);
      if (warning == null) {
        break missingId;
      }

      return new ArConfiguratorActivityBinding((ConstraintLayout) rootView, cancelButton, crosshair,
          doneButton, enterButton, helpButton, instruction, overlay, readabilityGradient, resetButton,
          warning);
    }
    // For example, a layout lacking both helpButton and warning reports only helpButton, since the
    // break happens at the first gap.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
