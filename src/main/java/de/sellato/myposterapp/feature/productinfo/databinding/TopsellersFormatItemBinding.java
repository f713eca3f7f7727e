package de.sellato.myposterapp.feature.productinfo.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import de.sellato.myposterapp.core.ui.view.StrikeTextView;

/**
 * Holds one top-seller format row: name, price and a struck-through price.
 */
public final class TopsellersFormatItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView price;

  @NonNull
  public final StrikeTextView strikePrice;

  /**
   * name and price are both TextViews, so their order matters.
   */
  public TopsellersFormatItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView name,
      @NonNull TextView price, @NonNull StrikeTextView strikePrice) {
    this.rootView = rootView;
    this.name = name;
    this.price = price;
    this.strikePrice = strikePrice;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
