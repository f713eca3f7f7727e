/*
 * Inflates and binds the custom color item of a color selector, exposing its color image and edit
 * icon. Both inflate overloads end in bind, which checks the two children before building the
 * binding.
 */
package de.sellato.myposterapp.core.ui.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import de.sellato.myposterapp.R;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import de.sellato.myposterapp.core.ui.view.ShapeImageView;

public final class ColorSelectorCustomColorItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ShapeImageView colorImageView;

  @NonNull
  public final ImageView editIcon;

  /**
   * Parameters come as editIcon then colorImageView, the reverse of the field order, and bind
   * passes them in that same order.
   */
  public ColorSelectorCustomColorItemBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView editIcon, @NonNull ShapeImageView colorImageView) {
    this.rootView = rootView;
    this.colorImageView = colorImageView;
    this.editIcon = editIcon;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ColorSelectorCustomColorItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the item stays detached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ColorSelectorCustomColorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the item's own root, never the parent, and bind
    // searches that root. Attaching, if asked for, happens separately below.
    View root = inflater.inflate(R.layout.color_selector_custom_color_item, parent, false);
    // With attachToParent true, parent must not be null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ColorSelectorCustomColorItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.editIcon;
      ImageView editIcon = ViewBindings.findChildViewById(rootView, id);
      if (editIcon == null) {
        break missingId;
      }
      id = R.id.colorImageView;
      ShapeImageView colorImageView = ViewBindings.findChildViewById(rootView, id);
      if (colorImageView == null) {
        break missingId;
      }

      return new ColorSelectorCustomColorItemBinding((FrameLayout) rootView, editIcon, colorImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
