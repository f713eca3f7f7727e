package de.sellato.myposterapp.feature.checkout.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * The item is a single TextView, which is also its root.
 */
public final class CartNewsletterSignupItemBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  public CartNewsletterSignupItemBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
