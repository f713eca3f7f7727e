package de.sellato.myposterapp.feature.checkout.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Plain holder for a cart headline item. Its constructor is public and does no lookups or checks.
 */
public final class CartHeadlineItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView amount;

  @NonNull
  public final TextView headline;

  public CartHeadlineItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView amount,
      @NonNull TextView headline) {
    this.rootView = rootView;
    this.amount = amount;
    this.headline = headline;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
