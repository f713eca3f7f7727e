package de.sellato.myposterapp.feature.photobox.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import de.sellato.myposterapp.core.ui.compose.views.SellatoPrimaryButton;

/**
 * Binding for the add-to-cart include. PhotoboxFragmentBinding.bind passes the same included view
 * as both rootView and addToCartButtonContainer, so these two fields refer to one view.
 */
public final class PhotoboxAddToCartButtonBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final SellatoPrimaryButton addToCartButton;

  @NonNull
  public final View addToCartButtonContainer;

  public PhotoboxAddToCartButtonBinding(@NonNull View rootView,
      @NonNull SellatoPrimaryButton addToCartButton,
      @NonNull View addToCartButtonContainer) {
    this.rootView = rootView;
    this.addToCartButton = addToCartButton;
    this.addToCartButtonContainer = addToCartButtonContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
