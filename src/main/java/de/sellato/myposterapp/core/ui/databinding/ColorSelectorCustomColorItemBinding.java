package de.sellato.myposterapp.core.ui.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import de.sellato.myposterapp.core.ui.view.ShapeImageView;

/**
 * Binding for a custom colour item: a shape image and an edit icon on a FrameLayout root.
 */
public final class ColorSelectorCustomColorItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ShapeImageView colorImageView;

  @NonNull
  public final ImageView editIcon;

  /**
   * The parameter order puts editIcon before colorImageView, unlike the field order, so arguments
   * must follow this signature.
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
}
