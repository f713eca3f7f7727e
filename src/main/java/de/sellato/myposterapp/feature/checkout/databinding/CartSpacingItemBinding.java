package de.sellato.myposterapp.feature.checkout.databinding;

import android.view.View;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for a spacing item whose root is a single Space with no children.
 */
public final class CartSpacingItemBinding implements ViewBinding {
  @NonNull
  public final Space rootView;

  public CartSpacingItemBinding(@NonNull Space rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
