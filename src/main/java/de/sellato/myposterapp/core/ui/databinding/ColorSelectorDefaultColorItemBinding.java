package de.sellato.myposterapp.core.ui.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import de.sellato.myposterapp.core.ui.view.ShapeImageView;

/**
 * Binding for a default colour item: a shape image and a checkmark on a FrameLayout root.
 */
public final class ColorSelectorDefaultColorItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView checkmark;

  @NonNull
  public final ShapeImageView colorImage;

  /**
   * Arguments are stored as given; nothing checks that they come from the same layout.
   */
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
}
