package de.sellato.myposterapp.core.ui.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import de.sellato.myposterapp.core.ui.view.ShapeImageView;

/**
 * Same shape as SushiItemBinding: a LinearLayout root with an image and a name, and the name is
 * passed before the image.
 */
public final class SushiItemSmallBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ShapeImageView image;

  @NonNull
  public final TextView name;

  public SushiItemSmallBinding(@NonNull LinearLayout rootView, @NonNull TextView name,
      @NonNull ShapeImageView image) {
    this.rootView = rootView;
    this.image = image;
    this.name = name;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
