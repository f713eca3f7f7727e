/*
 * Binds the update-shipping-address layout: a CoordinatorLayout root with a scroll view, a linear
 * container, a save button and a FragmentContainerView. Only the host view is exposed for the
 * fragment container, not any views placed inside it. Callers inflate through either inflate
 * method or bind an existing root. bind checks the four children in order and fails on the first
 * absent one, naming it in the exception.
 */
package de.sellato.myposterapp.feature.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.sellato.myposterapp.R;
import de.sellato.myposterapp.core.ui.compose.views.SellatoPrimaryButton;

public final class UpdateShippingAddressFragmentBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Host for a child fragment; the views that fragment adds are not fields here and must be
   * reached through that fragment.
   */
  @NonNull
  public final FragmentContainerView addressFragmentContainer;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final SellatoPrimaryButton saveButton;

  @NonNull
  public final ScrollView scrollView;

  private UpdateShippingAddressFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FragmentContainerView addressFragmentContainer, @NonNull LinearLayout container,
      @NonNull SellatoPrimaryButton saveButton, @NonNull ScrollView scrollView) {
    this.rootView = rootView;
    this.addressFragmentContainer = addressFragmentContainer;
    this.container = container;
    this.saveButton = saveButton;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UpdateShippingAddressFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UpdateShippingAddressFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to resolve layout params; adding happens below and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.update_shipping_address_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * For example, with scrollView absent, the three earlier views are found, id ends as
   * R.id.scrollView, and the exception names that entry.
   */
  @NonNull
  public static UpdateShippingAddressFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the exception below can name the missing view.
    int id;
    missingId: {
      id = R.id.addressFragmentContainer;
      FragmentContainerView addressFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (addressFragmentContainer == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.saveButton;
      SellatoPrimaryButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // The cast requires a CoordinatorLayout root; any other root type throws ClassCastException
      // here.
      return new UpdateShippingAddressFragmentBinding((CoordinatorLayout) rootView,
          addressFragmentContainer, container, saveButton, scrollView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
