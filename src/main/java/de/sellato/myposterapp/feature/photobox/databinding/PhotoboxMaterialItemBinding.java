package de.sellato.myposterapp.feature.photobox.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import de.sellato.myposterapp.core.ui.view.ShapeImageView;

/**
 * Binding for a material item: a ShapeImageView and a name in a LinearLayout root.
 */
public final class PhotoboxMaterialItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ShapeImageView image;

  @NonNull
  public final TextView name;

  /**
   * The parameters run root, name, image, while the fields are declared image then name.
   */
  public PhotoboxMaterialItemBinding(@NonNull LinearLayout rootView, @NonNull TextView name,
      @NonNull ShapeImageView image) {
    this.rootView = rootView;
    this.image = image;
    this.name = name;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
