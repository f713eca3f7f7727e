package de.sellato.myposterapp.core.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import de.sellato.myposterapp.core.ui.view.ShapeImageView;

/**
 * Holds the views of one effect item: a LinearLayout root with its name label and image. All three
 * come from the caller; nothing is looked up here.
 */
public final class ImageEffectItemBinding implements ViewBinding {
  @NonNull public final LinearLayout rootView;

  @NonNull public final TextView effectNameTextView;

  @NonNull public final ShapeImageView image;

  public ImageEffectItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView effectNameTextView, @NonNull ShapeImageView image) {
    this.rootView = rootView;
    this.effectNameTextView = effectNameTextView;
    this.image = image;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
