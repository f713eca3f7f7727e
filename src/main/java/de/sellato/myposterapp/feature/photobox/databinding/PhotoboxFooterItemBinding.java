package de.sellato.myposterapp.feature.photobox.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import de.sellato.myposterapp.core.ui.view.StrikeTextView;

/**
 * Binding for the footer item: a ConstraintLayout root with the product text views and the price,
 * shipping and VAT labels.
 */
public final class PhotoboxFooterItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView photoboxFacts;

  @NonNull
  public final TextView photoboxMaterial;

  @NonNull
  public final TextView photoboxPhotoprintLoyaltyProgramInfo;

  @NonNull
  public final TextView photoboxPriceCurrent;

  /**
   * Unlike the other text views here, this one is a StrikeTextView. It sits alongside
   * photoboxPriceCurrent.
   */
  @NonNull
  public final StrikeTextView photoboxPriceOriginal;

  @NonNull
  public final TextView photoboxType;

  @NonNull
  public final TextView shippingPriceLabel;

  @NonNull
  public final TextView vatLabel;

  /**
   * After rootView, the parameters follow the alphabetical field order. Most of them are TextView,
   * so a swapped argument compiles and only shows up as text in the wrong place.
   */
  public PhotoboxFooterItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView photoboxFacts, @NonNull TextView photoboxMaterial,
      @NonNull TextView photoboxPhotoprintLoyaltyProgramInfo,
      @NonNull TextView photoboxPriceCurrent, @NonNull StrikeTextView photoboxPriceOriginal,
      @NonNull TextView photoboxType, @NonNull TextView shippingPriceLabel,
      @NonNull TextView vatLabel) {
    this.rootView = rootView;
    this.photoboxFacts = photoboxFacts;
    this.photoboxMaterial = photoboxMaterial;
    this.photoboxPhotoprintLoyaltyProgramInfo = photoboxPhotoprintLoyaltyProgramInfo;
    this.photoboxPriceCurrent = photoboxPriceCurrent;
    this.photoboxPriceOriginal = photoboxPriceOriginal;
    this.photoboxType = photoboxType;
    this.shippingPriceLabel = shippingPriceLabel;
    this.vatLabel = vatLabel;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
