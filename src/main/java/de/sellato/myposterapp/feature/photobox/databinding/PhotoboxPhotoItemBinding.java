package de.sellato.myposterapp.feature.photobox.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import de.sellato.myposterapp.core.ui.view.PhotoboxPhotoView;

/**
 * Binding for a photo item: the photo view, a quantity text, and minus and plus buttons in a
 * LinearLayout root.
 */
public final class PhotoboxPhotoItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView minusButton;

  @NonNull
  public final PhotoboxPhotoView photo;

  @NonNull
  public final ImageView plusButton;

  @NonNull
  public final TextView quantity;

  /**
   * minusButton and plusButton are both ImageView, so swapping those two arguments compiles but
   * reverses the buttons.
   */
  public PhotoboxPhotoItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView minusButton, @NonNull PhotoboxPhotoView photo,
      @NonNull ImageView plusButton, @NonNull TextView quantity) {
    this.rootView = rootView;
    this.minusButton = minusButton;
    this.photo = photo;
    this.plusButton = plusButton;
    this.quantity = quantity;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
