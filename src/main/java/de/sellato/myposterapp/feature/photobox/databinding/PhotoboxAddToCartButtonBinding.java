/*
 * Binds the add-to-cart layout, whose root also serves as the button container, to typed fields.
 * inflate builds the view and hands it to bind, which requires only the primary button child and
 * otherwise throws with that id's resource name.
 */
package de.sellato.myposterapp.feature.photobox.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import de.sellato.myposterapp.R;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import de.sellato.myposterapp.core.ui.compose.views.SellatoPrimaryButton;

public final class PhotoboxAddToCartButtonBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final SellatoPrimaryButton addToCartButton;

  /**
   * Not a separate child: bind stores the root view itself here, so rootView and
   * addToCartButtonContainer are the same object.
   */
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

  @NonNull
  public static PhotoboxAddToCartButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoboxAddToCartButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attachToParent true needs a non-null parent
    // because addView is called on it.
    View root = inflater.inflate(R.layout.photobox_add_to_cart_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoboxAddToCartButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.addToCartButton;
      SellatoPrimaryButton addToCartButton = ViewBindings.findChildViewById(rootView, id);
      if (addToCartButton == null) {
        break missingId;
      }
      // The container needs no id lookup of its own, so it is the root with no cast beyond View.
      View addToCartButtonContainer = (View) rootView;

      return new PhotoboxAddToCartButtonBinding((View) rootView, addToCartButton, addToCartButtonContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
