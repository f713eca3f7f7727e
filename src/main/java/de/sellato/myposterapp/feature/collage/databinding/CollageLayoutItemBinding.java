package de.sellato.myposterapp.feature.collage.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import de.sellato.myposterapp.core.ui.view.ShapeImageView;

/**
 * Pairs one layout item's root frame with its image. The public constructor checks nothing, so
 * callers must supply both views already found.
 */
public final class CollageLayoutItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ShapeImageView image;

  public CollageLayoutItemBinding(@NonNull FrameLayout rootView, @NonNull ShapeImageView image) {
    this.rootView = rootView;
    this.image = image;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
