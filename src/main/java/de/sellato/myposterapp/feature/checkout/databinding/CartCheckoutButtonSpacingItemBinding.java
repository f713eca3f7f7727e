/*
 * Binds the cart button-spacing layout, whose single bound view is its root, so the binding
 * carries no child references. The one-argument inflate inflates detached; the three-argument form
 * can also attach to parent, and both hand the view to bind.
 */
package de.sellato.myposterapp.feature.checkout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import de.sellato.myposterapp.R;

public final class CartCheckoutButtonSpacingItemBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  public CartCheckoutButtonSpacingItemBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CartCheckoutButtonSpacingItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CartCheckoutButtonSpacingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching separately through addView keeps root as the inflated view; inflating with attach
    // set to true would return the parent instead.
    View root = inflater.inflate(R.layout.cart_checkout_button_spacing_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CartCheckoutButtonSpacingItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new CartCheckoutButtonSpacingItemBinding((View) rootView);
  }
}
