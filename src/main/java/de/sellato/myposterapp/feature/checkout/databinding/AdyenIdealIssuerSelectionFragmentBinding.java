/*
 * Binds the issuer selection layout, whose root is a LinearLayout, to three typed fields: a nested
 * app bar binding, a FrameLayout container and an Adyen component view. inflate produces the views
 * and passes the root to bind. bind looks up each child by id and throws on the first one it
 * cannot find.
 */
package de.sellato.myposterapp.feature.checkout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.adyen.checkout.ui.core.AdyenComponentView;

import de.sellato.myposterapp.R;

public final class AdyenIdealIssuerSelectionFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckoutIndicatorAppBarLayoutBinding appBarLayout;

  @NonNull
  public final FrameLayout container;

  /**
   * Typed as AdyenComponentView, not a RecyclerView, so only that class's API is reachable through
   * this field.
   */
  @NonNull
  public final AdyenComponentView idealRecyclerView;

  private AdyenIdealIssuerSelectionFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull CheckoutIndicatorAppBarLayoutBinding appBarLayout, @NonNull FrameLayout container,
      @NonNull AdyenComponentView idealRecyclerView) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.container = container;
    this.idealRecyclerView = idealRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdyenIdealIssuerSelectionFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdyenIdealIssuerSelectionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added by hand, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.adyen_ideal_issuer_selection_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdyenIdealIssuerSelectionFragmentBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup; a break leaves it naming the missing view, which the
    // error message below reports.
    missingId: {
      id = R.id.appBarLayout;
      View appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }
      // The nested bind runs before container and idealRecyclerView are looked up, so a missing
      // app bar child is reported first.
      CheckoutIndicatorAppBarLayoutBinding binding_appBarLayout = CheckoutIndicatorAppBarLayoutBinding.bind(appBarLayout);

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.idealRecyclerView;
      AdyenComponentView idealRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (idealRecyclerView == null) {
        break missingId;
      }

      // The root cast happens only after all three children are found, so a root of the wrong type
      // surfaces as a ClassCastException, not as a missing-view error.
      return new AdyenIdealIssuerSelectionFragmentBinding((LinearLayout) rootView,
          binding_appBarLayout, container, idealRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
