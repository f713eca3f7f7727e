/*
 * Binds the express checkout row, a LinearLayout holding two payment buttons, to typed fields.
 * inflate creates the row and passes its root to bind. bind requires both buttons and throws with
 * the resource name of whichever is missing first.
 */
package de.sellato.myposterapp.feature.checkout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.wallet.button.PayButton;
import de.sellato.myposterapp.R;

import de.sellato.myposterapp.core.ui.compose.views.SellatoPrimaryButton;

/**
 * Express checkout row. Google Pay uses the wallet PayButton and PayPal the app's
 * SellatoPrimaryButton; both are passed in unchecked.
 */
public final class CartExpressCheckoutButtonsItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * The wallet library's PayButton; the binding only finds it and sets nothing on it, so any
   * configuration falls to the code holding this binding.
   */
  @NonNull
  public final PayButton googlePayButton;

  /**
   * Found under the payPalButton id; only the primary button's own API is reachable through this
   * field.
   */
  @NonNull
  public final SellatoPrimaryButton payPalButton;

  /**
   * Public constructor that stores the three views as given, with none of bind's checks.
   */
  public CartExpressCheckoutButtonsItemBinding(@NonNull LinearLayout rootView,
      @NonNull PayButton googlePayButton, @NonNull SellatoPrimaryButton payPalButton) {
    this.rootView = rootView;
    this.googlePayButton = googlePayButton;
    this.payPalButton = payPalButton;
  }

  @Override
  @NonNull
  public final LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CartExpressCheckoutButtonsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CartExpressCheckoutButtonsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, then added only when attachToParent is true; parent must be non-null in
    // that case.
    View root = inflater.inflate(R.layout.cart_express_checkout_buttons_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CartExpressCheckoutButtonsItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // googlePayButton is checked before payPalButton, so if both are missing the error names
      // googlePayButton.
      id = R.id.googlePayButton;
      PayButton googlePayButton = ViewBindings.findChildViewById(rootView, id);
      if (googlePayButton == null) {
        break missingId;
      }

      id = R.id.payPalButton;
      SellatoPrimaryButton payPalButton = ViewBindings.findChildViewById(rootView, id);
      if (payPalButton == null) {
        break missingId;
      }

      // Reached only with both buttons found; the root cast to LinearLayout can still fail with a
      // ClassCastException if the layout's top element differs.
      return new CartExpressCheckoutButtonsItemBinding((LinearLayout) rootView, googlePayButton,
          payPalButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
