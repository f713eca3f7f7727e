package de.sellato.myposterapp.feature.account.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Has no inflate or bind, and its constructor is public. The caller builds it directly and must
 * pass non-null views, since nothing here checks them.
 */
public final class OrdersItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View colorIndicator;

  @NonNull
  public final TextView dateAndNumArticlesTextView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView numberTextView;

  @NonNull
  public final TextView price;

  @NonNull
  public final ImageView statusIcon;

  @NonNull
  public final TextView statusNameTextView;

  public OrdersItemBinding(@NonNull ConstraintLayout rootView, @NonNull View colorIndicator,
      @NonNull TextView dateAndNumArticlesTextView, @NonNull ImageView image,
      @NonNull TextView numberTextView, @NonNull TextView price, @NonNull ImageView statusIcon,
      @NonNull TextView statusNameTextView) {
    this.rootView = rootView;
    this.colorIndicator = colorIndicator;
    this.dateAndNumArticlesTextView = dateAndNumArticlesTextView;
    this.image = image;
    this.numberTextView = numberTextView;
    this.price = price;
    this.statusIcon = statusIcon;
    this.statusNameTextView = statusNameTextView;
  }

  @Override
  @NonNull
  public final ConstraintLayout getRoot() {
    return rootView;
  }
}
