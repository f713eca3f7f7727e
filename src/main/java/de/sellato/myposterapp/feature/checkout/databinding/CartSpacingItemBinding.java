/*
 * Binds the cart spacing layout, whose root is a Space widget and which has no child views to look
 * up. The constructor is private, so instances come only from bind, reached directly or through
 * either inflate overload.
 */
package de.sellato.myposterapp.feature.checkout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import de.sellato.myposterapp.R;

public final class CartSpacingItemBinding implements ViewBinding {
  @NonNull
  public final Space rootView;

  private CartSpacingItemBinding(@NonNull Space rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public Space getRoot() {
    return rootView;
  }

  @NonNull
  public static CartSpacingItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CartSpacingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching lets the inflater build layout params for that parent type
    // while still returning the Space itself.
    View root = inflater.inflate(R.layout.cart_spacing_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CartSpacingItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new CartSpacingItemBinding((Space) rootView);
  }
}
