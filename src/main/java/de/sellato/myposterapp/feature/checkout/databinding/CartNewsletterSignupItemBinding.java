/*
 * Wraps the newsletter signup row of the cart, whose layout is a single TextView at the root.
 * Binding therefore needs no child lookups and only checks and casts the root.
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

public final class CartNewsletterSignupItemBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  public CartNewsletterSignupItemBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static CartNewsletterSignupItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CartNewsletterSignupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs the inflated view's layout parameters here; it is added to the
    // parent in the next step, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.cart_newsletter_signup_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CartNewsletterSignupItemBinding bind(@NonNull View rootView) {
    // The explicit null check turns a null argument into a NullPointerException with the message
    // rootView. A non-null view that is not a TextView fails at the cast with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new CartNewsletterSignupItemBinding((TextView) rootView);
  }
}
