/*
 * Binds an app bar whose root is a SellatoAppBarLayout holding the checkout progress indicator. It
 * offers no inflate method, only bind on a view that an enclosing layout has already inflated, as
 * CheckoutFormFragmentBinding does for its appBarLayout.
 */
package de.sellato.myposterapp.feature.checkout.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;

import de.sellato.myposterapp.R;
import de.sellato.myposterapp.core.ui.view.SellatoAppBarLayout;
import de.sellato.myposterapp.feature.checkout.progressindicator.CheckoutProgressIndicatorView;

public final class CheckoutIndicatorAppBarLayoutBinding implements ViewBinding {
  @NonNull
  public final SellatoAppBarLayout rootView;

  @NonNull
  public final CheckoutProgressIndicatorView checkoutProgress;

  public CheckoutIndicatorAppBarLayoutBinding(@NonNull SellatoAppBarLayout rootView,
      @NonNull CheckoutProgressIndicatorView checkoutProgress) {
    this.rootView = rootView;
    this.checkoutProgress = checkoutProgress;
  }

  @Override
  @NonNull
  public final SellatoAppBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckoutIndicatorAppBarLayoutBinding bind(@NonNull View rootView) {
    // The cast comes before any lookup, so a root of the wrong type fails with ClassCastException
    // before any missing children are reported.
    SellatoAppBarLayout appBarLayout = (SellatoAppBarLayout) rootView;
    // The id being looked up is kept so that a missing view can be named in the error.
    int id;
    missingId: {
      // Both checkoutProgress and toolbar must exist under the root for binding to succeed; the
      // first one absent is named in the error.
      id = R.id.checkoutProgress;
      CheckoutProgressIndicatorView checkoutProgress = ViewBindings.findChildViewById(rootView, id);
      if (checkoutProgress == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new CheckoutIndicatorAppBarLayoutBinding(appBarLayout, checkoutProgress);
    }
    // The message names the inner id, so a failure while binding the checkout form's app bar
    // points at the view inside the app bar rather than at appBarLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
