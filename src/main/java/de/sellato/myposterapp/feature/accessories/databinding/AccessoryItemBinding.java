package de.sellato.myposterapp.feature.accessories.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.divider.MaterialDivider;

import de.sellato.myposterapp.core.ui.view.ShapeImageView;

/**
 * Holds the views of one accessory item. There is no inflate or bind here, so the caller must look
 * up all nine views and pass them in.
 */
public final class AccessoryItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView decrementButton;

  @NonNull
  public final MaterialDivider divider;

  @NonNull
  public final ShapeImageView image;

  @NonNull
  public final ImageView incrementButton;

  @NonNull
  public final TextView infoDialogButton;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView quantity;

  public AccessoryItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView decrementButton, @NonNull MaterialDivider divider,
      @NonNull ShapeImageView image, @NonNull ImageView incrementButton,
      @NonNull TextView infoDialogButton, @NonNull TextView name, @NonNull TextView price,
      @NonNull TextView quantity) {
    this.rootView = rootView;
    this.decrementButton = decrementButton;
    this.divider = divider;
    this.image = image;
    this.incrementButton = incrementButton;
    this.infoDialogButton = infoDialogButton;
    this.name = name;
    this.price = price;
    this.quantity = quantity;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
