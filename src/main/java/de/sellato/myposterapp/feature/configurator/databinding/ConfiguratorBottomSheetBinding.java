package de.sellato.myposterapp.feature.configurator.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import de.sellato.myposterapp.core.ui.view.StrikeTextView;

/**
 * Holds the views of the price and add-to-cart bottom sheet. All fields are final and set once, so
 * a binding always points to the same views.
 */
public final class ConfiguratorBottomSheetBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout addToCartButton;

  @NonNull
  public final ImageView addToCartButtonIcon;

  @NonNull
  public final CircularProgressIndicator addToCartButtonProgressBar;

  @NonNull
  public final TextView addToCartButtonText;

  @NonNull
  public final Space bottomSheetSpacer;

  @NonNull
  public final TextView currentProductPrice;

  @NonNull
  public final StrikeTextView originalProductPrice;

  @NonNull
  public final View peekAreaBackground;

  @NonNull
  public final LinearLayout priceOverviewList;

  @NonNull
  public final TextView priceOverviewTitle;

  @NonNull
  public final TextView productPriceLabel;

  @NonNull
  public final CircularProgressIndicator productPriceProgressBar;

  @NonNull
  public final TextView shippingPriceLabel;

  @NonNull
  public final TextView vatLabel;

  /**
   * Arguments follow field order after the root. Many share the TextView or
   * CircularProgressIndicator type, so two swapped arguments still compile and bind the wrong
   * views. Nothing here looks up or checks the views.
   */
  public ConfiguratorBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout addToCartButton, @NonNull ImageView addToCartButtonIcon,
      @NonNull CircularProgressIndicator addToCartButtonProgressBar,
      @NonNull TextView addToCartButtonText, @NonNull Space bottomSheetSpacer,
      @NonNull TextView currentProductPrice, @NonNull StrikeTextView originalProductPrice,
      @NonNull View peekAreaBackground, @NonNull LinearLayout priceOverviewList,
      @NonNull TextView priceOverviewTitle, @NonNull TextView productPriceLabel,
      @NonNull CircularProgressIndicator productPriceProgressBar,
      @NonNull TextView shippingPriceLabel, @NonNull TextView vatLabel) {
    this.rootView = rootView;
    this.addToCartButton = addToCartButton;
    this.addToCartButtonIcon = addToCartButtonIcon;
    this.addToCartButtonProgressBar = addToCartButtonProgressBar;
    this.addToCartButtonText = addToCartButtonText;
    this.bottomSheetSpacer = bottomSheetSpacer;
    this.currentProductPrice = currentProductPrice;
    this.originalProductPrice = originalProductPrice;
    this.peekAreaBackground = peekAreaBackground;
    this.priceOverviewList = priceOverviewList;
    this.priceOverviewTitle = priceOverviewTitle;
    this.productPriceLabel = productPriceLabel;
    this.productPriceProgressBar = productPriceProgressBar;
    this.shippingPriceLabel = shippingPriceLabel;
    this.vatLabel = vatLabel;
  }

  /**
   * Returns the same root on every call, typed only as View.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
