/*
 * Inflates and binds the default color item of a color selector, giving access to its color image
 * and its checkmark. Inflation never attaches directly; the root is added to the parent only on
 * request, and then bind checks the checkmark before the color image.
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

public final class ColorSelectorDefaultColorItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView checkmark;

  @NonNull
  public final ShapeImageView colorImage;

  public ColorSelectorDefaultColorItemBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView checkmark, @NonNull ShapeImageView colorImage) {
    this.rootView = rootView;
    this.checkmark = checkmark;
    this.colorImage = colorImage;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ColorSelectorDefaultColorItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the item stays detached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ColorSelectorDefaultColorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.color_selector_default_color_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ColorSelectorDefaultColorItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookup order decides which id is reported when both views are missing: checkmark is
      // checked first, so it is the one named.
      id = R.id.checkmark;
      ImageView checkmark = ViewBindings.findChildViewById(rootView, id);
      if (checkmark == null) {
        break missingId;
      }
      id = R.id.colorImage;
      ShapeImageView colorImage = ViewBindings.findChildViewById(rootView, id);
      if (colorImage == null) {
        break missingId;
      }

      // The root must be a FrameLayout; any other root type fails the cast with
      // ClassCastException.
      return new ColorSelectorDefaultColorItemBinding((FrameLayout) rootView, checkmark, colorImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
