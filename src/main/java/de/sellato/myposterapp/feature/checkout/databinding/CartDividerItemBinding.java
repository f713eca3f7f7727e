/*
 * Holds the root view of the cart divider layout. The layout has no child views to look up, so
 * bind only rejects a null root.
 */
package de.sellato.myposterapp.feature.checkout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import de.sellato.myposterapp.R;

public final class CartDividerItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private CartDividerItemBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CartDividerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CartDividerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached and then added by hand, so passing attachToParent
    // true with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.cart_divider_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CartDividerItemBinding bind(@NonNull View rootView) {
    // The explicit check enforces the @NonNull contract at run time, and the exception message
    // names the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new CartDividerItemBinding((View) rootView);
  }
}
