package de.sellato.myposterapp.feature.productinfo.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import de.sellato.myposterapp.core.ui.view.StrikeTextView;

/**
 * Holds the views of a photowall size item, with current and original price in separate views. The
 * original price uses StrikeTextView. getRoot returns the ConstraintLayout passed in.
 */
public final class PhotowallSizeItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView format;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView priceCurrent;

  @NonNull
  public final StrikeTextView priceOriginal;

  public PhotowallSizeItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView format,
      @NonNull TextView name, @NonNull TextView priceCurrent,
      @NonNull StrikeTextView priceOriginal) {
    this.rootView = rootView;
    this.format = format;
    this.name = name;
    this.priceCurrent = priceCurrent;
    this.priceOriginal = priceOriginal;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
