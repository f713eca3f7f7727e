package de.sellato.myposterapp.feature.checkout.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for an item made of one TextView root; no other views are held.
 */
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
}
