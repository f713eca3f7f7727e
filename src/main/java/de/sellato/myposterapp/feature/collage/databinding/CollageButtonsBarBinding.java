/*
 * Binds the collage buttons bar layout, a ConstraintLayout holding four image buttons for fill
 * settings, layouts, rotation and text. Both inflate variants end in bind. bind searches for each
 * button in a fixed order and throws on the first one it cannot find.
 */
package de.sellato.myposterapp.feature.collage.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import de.sellato.myposterapp.R;

import android.view.View;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class CollageButtonsBarBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  /**
   * All four buttons are non-null once a binding exists, since bind refuses to construct one
   * otherwise.
   */
  public final ImageButton fillSettingsButton;

  public final ImageButton layoutsButton;

  public final ImageButton rotateButton;

  public final ImageButton textButton;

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

  @NonNull
  public static CollageButtonsBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload that inflates with no parent, so the root's layout_ attributes are not
    // turned into layout params at inflation time.
    return inflate(inflater, null, false);
  }

  /**
   * The attach flag is honoured by addView after inflation, not by the inflater, so the root is
   * fully inflated before it joins the parent.
   */
  @NonNull
  public static CollageButtonsBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.collage_buttons_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CollageButtonsBarBinding bind(@NonNull View rootView) {
    int id;
    // Checks run fillSettings, layouts, rotate, text. If both layoutsButton and textButton are
    // missing, the exception names layoutsButton, because the block exits at the first null.
    missingId: {
      id = R.id.fillSettingsButton;
      ImageButton fillSettingsButton = ViewBindings.findChildViewById(rootView, id);
      if (fillSettingsButton == null) {
        break missingId;
      }
      id = R.id.layoutsButton;
      ImageButton layoutsButton = ViewBindings.findChildViewById(rootView, id);
      if (layoutsButton == null) {
        break missingId;
      }
      id = R.id.rotateButton;
      ImageButton rotateButton = ViewBindings.findChildViewById(rootView, id);
      if (rotateButton == null) {
        break missingId;
      }
      id = R.id.textButton;
      ImageButton textButton = ViewBindings.findChildViewById(rootView, id);
      if (textButton == null) {
        break missingId;
      }

      return new CollageButtonsBarBinding((ConstraintLayout) rootView, fillSettingsButton, layoutsButton, rotateButton, textButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
