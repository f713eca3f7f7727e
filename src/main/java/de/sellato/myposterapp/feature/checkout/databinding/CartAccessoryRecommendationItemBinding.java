package de.sellato.myposterapp.feature.checkout.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Built by direct constructor call from views the caller supplies. Nothing checks that they are
 * non-null or come from one layout.
 */
public final class CartAccessoryRecommendationItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageButton addButton;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView title;

  public CartAccessoryRecommendationItemBinding(@NonNull FrameLayout rootView,
      @NonNull ImageButton addButton, @NonNull ImageView image, @NonNull TextView name,
      @NonNull TextView price, @NonNull TextView title) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.image = image;
    this.name = name;
    this.price = price;
    this.title = title;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
