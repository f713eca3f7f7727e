/*
 * Binds the Klarna checkout layout: a CoordinatorLayout root holding one required checkout view.
 * inflate creates the layout and defers to bind. bind either returns a binding with both views set
 * or throws a NullPointerException naming the missing ID.
 */
package de.sellato.myposterapp.feature.checkout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selviren.mobile.sdk.api.checkout.KlarnaCheckoutView;

import de.sellato.myposterapp.R;

public final class KlarnaCheckoutFragmentBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final KlarnaCheckoutView klarnaCheckoutView;

  private KlarnaCheckoutFragmentBinding(@NonNull CoordinatorLayout rootView, @NonNull KlarnaCheckoutView klarnaCheckoutView) {
    this.rootView = rootView;
    this.klarnaCheckoutView = klarnaCheckoutView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KlarnaCheckoutFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KlarnaCheckoutFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching and added afterwards only on request, so a null
    // parent is fine unless attachToParent is true.
    View root = inflater.inflate(R.layout.klarna_checkout_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KlarnaCheckoutFragmentBinding bind(@NonNull View rootView) {
    int id;
    // With only one lookup, the labeled block's sole exit is the missing checkout view.
    missingId: {
      id = R.id.klarnaCheckoutView;
      KlarnaCheckoutView klarnaCheckoutView = ViewBindings.findChildViewById(rootView, id);
      if (klarnaCheckoutView == null) {
        break missingId;
      }

      // Casting the root assumes the layout's top element is a CoordinatorLayout. Binding any
      // other view type fails here with ClassCastException.
      return new KlarnaCheckoutFragmentBinding((CoordinatorLayout) rootView, klarnaCheckoutView);
    }
    // Converts the ID to its resource name so the exception shows which view is absent instead of
    // a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
