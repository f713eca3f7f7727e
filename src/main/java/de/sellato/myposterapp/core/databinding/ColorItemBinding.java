package de.sellato.myposterapp.core.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import de.sellato.myposterapp.core.ui.view.ShapeImageView;

/**
 * Root and image are both ShapeImageView. The constructor stores each as passed, with no lookup or
 * type check.
 */
public final class ColorItemBinding implements ViewBinding {
  @NonNull
  public final ShapeImageView rootView;

  @NonNull
  public final ShapeImageView image;

  public ColorItemBinding(@NonNull ShapeImageView rootView, @NonNull ShapeImageView image) {
    this.rootView = rootView;
    this.image = image;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
