/*
 * Binds the cart_xmas_message_item layout, whose only view is a TextView root returned by getRoot.
 * Both inflate overloads inflate detached, attach to parent only when asked, and finish in bind.
 */
package de.sellato.myposterapp.feature.checkout.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import de.sellato.myposterapp.R;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class CartXmasMessageItemBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  public CartXmasMessageItemBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static CartXmasMessageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CartXmasMessageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cart_xmas_message_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CartXmasMessageItemBinding bind(@NonNull View rootView) {
    // bind does no lookup here: it casts the given view straight to TextView, so the layout root
    // must be a TextView or the cast throws ClassCastException.
    return new CartXmasMessageItemBinding((TextView) rootView);
  }
}
