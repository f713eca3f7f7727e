package de.sellato.myposterapp.feature.checkout.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.gms.wallet.button.PayButton;

import de.sellato.myposterapp.core.ui.compose.views.SellatoPrimaryButton;

/**
 * Express checkout row. Google Pay uses the wallet PayButton and PayPal the app's
 * SellatoPrimaryButton; both are passed in unchecked.
 */
public final class CartExpressCheckoutButtonsItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final PayButton googlePayButton;

  @NonNull
  public final SellatoPrimaryButton payPalButton;

  public CartExpressCheckoutButtonsItemBinding(@NonNull LinearLayout rootView,
      @NonNull PayButton googlePayButton, @NonNull SellatoPrimaryButton payPalButton) {
    this.rootView = rootView;
    this.googlePayButton = googlePayButton;
    this.payPalButton = payPalButton;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
