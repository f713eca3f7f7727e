/*
 * Binds the price total row of the cart: a FrameLayout root that wraps a price total block, whose
 * own views are bound by PriceTotalBinding. bind finds that block by id and delegates to
 * PriceTotalBinding.bind, so the resulting object exposes the nested binding rather than a plain
 * view.
 */
package de.sellato.myposterapp.feature.checkout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import de.sellato.myposterapp.R;

import de.sellato.myposterapp.core.databinding.PriceTotalBinding;

public final class CartPriceTotalItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * A nested binding for the block found under R.id.priceTotalContainer.
   */
  @NonNull
  public final PriceTotalBinding priceTotalContainer;

  public CartPriceTotalItemBinding(@NonNull FrameLayout rootView,
      @NonNull PriceTotalBinding priceTotalContainer) {
    this.rootView = rootView;
    this.priceTotalContainer = priceTotalContainer;
  }

  @Override
  @NonNull
  public final FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CartPriceTotalItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CartPriceTotalItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cart_price_total_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CartPriceTotalItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.priceTotalContainer;
      // Only the container itself is checked here. Checks on the views inside it are left to
      // PriceTotalBinding.bind, which runs before the root is cast.
      View priceTotalContainer = ViewBindings.findChildViewById(rootView, id);
      if (priceTotalContainer == null) {
        break missingId;
      }
      PriceTotalBinding binding_priceTotalContainer = PriceTotalBinding.bind(priceTotalContainer);

      // Cast without a check; a root other than a FrameLayout throws ClassCastException.
      return new CartPriceTotalItemBinding((FrameLayout) rootView, binding_priceTotalContainer);
    }
    // Only priceTotalContainer can reach this point, so the message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
