/*
 * Turns the payment-methods cart layout into a binding object. The inflate overloads inflate it
 * detached, add it to the parent only on request, and pass the result to bind, which wraps the
 * view without looking up any children.
 */
package de.sellato.myposterapp.feature.checkout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import de.sellato.myposterapp.R;

/**
 * Binding whose only view is its FrameLayout root; getRoot returns it.
 */
public final class CartPaymentMethodsItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  public CartPaymentMethodsItemBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CartPaymentMethodsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CartPaymentMethodsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cart_payment_methods_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CartPaymentMethodsItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The layout's root must be a FrameLayout; any other root type makes this cast throw
    // ClassCastException at bind time rather than later, when the view is used.
    return new CartPaymentMethodsItemBinding((FrameLayout) rootView);
  }
}
