/*
 * Binds the cart terms-and-conditions layout, whose whole content is a single TextView root, so
 * that root is the only view callers reach through the binding. bind rejects a null view with a
 * NullPointerException carrying the parameter name before it casts.
 */
package de.sellato.myposterapp.feature.checkout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import de.sellato.myposterapp.R;

public final class CartTermsAndConditionsItemBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  public CartTermsAndConditionsItemBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static CartTermsAndConditionsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CartTermsAndConditionsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cart_terms_and_conditions_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CartTermsAndConditionsItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TextView throws ClassCastException here; this cast is the only check
    // made on the layout's shape.
    return new CartTermsAndConditionsItemBinding((TextView) rootView);
  }
}
