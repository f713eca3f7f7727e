package de.sellato.myposterapp.feature.collage.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import de.sellato.myposterapp.core.ui.view.ShapeImageView;

/**
 * Holds one material item's root, image, info and title views. The public constructor takes views
 * the caller already found and does not check them.
 */
public final class CollageMaterialItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ShapeImageView image;

  @NonNull
  public final TextView info;

  @NonNull
  public final TextView title;

  public CollageMaterialItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeImageView image, @NonNull TextView info, @NonNull TextView title) {
    this.rootView = rootView;
    this.image = image;
    this.info = info;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
