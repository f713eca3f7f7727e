package de.sellato.myposterapp.feature.checkout.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding whose root TextView is the whole item, exposed as rootView with no separate child field.
 */
public final class CartTermsAndConditionsItemBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  public CartTermsAndConditionsItemBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
