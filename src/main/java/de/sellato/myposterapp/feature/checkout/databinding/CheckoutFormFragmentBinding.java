/*
 * Binds the checkout form screen. It inflates R.layout.checkout_form_fragment or accepts a root
 * already inflated, looks up every required view under the CoordinatorLayout root, and returns
 * them as typed public fields. The lookups run one by one in a fixed order, each storing its id
 * first, so the first absent view ends the search and is named in a NullPointerException. The app
 * bar is bound as a nested CheckoutIndicatorAppBarLayoutBinding, which runs its own checks partway
 * through this sequence. Three of the fields are FragmentContainerView instances into which
 * callers can place fragments.
 */
package de.sellato.myposterapp.feature.checkout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.divider.MaterialDivider;
import com.google.android.material.switchmaterial.SwitchMaterial;

import de.sellato.myposterapp.R;
import de.sellato.myposterapp.core.ui.compose.views.SellatoPrimaryButton;

public final class CheckoutFormFragmentBinding implements ViewBinding {
  /**
   * Private; reached through getRoot, which returns the same CoordinatorLayout that bind cast.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Typed as a plain View, so callers get only View methods on it, such as setting a click
   * listener.
   */
  @NonNull
  public final View alternativeBillingAddressClickTarget;

  @NonNull
  public final ConstraintLayout alternativeBillingAddressContainer;

  @NonNull
  public final MaterialDivider alternativeBillingAddressDivider;

  @NonNull
  public final TextView alternativeBillingAddressInfo;

  @NonNull
  public final SwitchMaterial alternativeBillingAddressSwitch;

  /**
   * A nested binding, not a view: its root is the app bar, and it also exposes the progress
   * indicator found inside it.
   */
  @NonNull
  public final CheckoutIndicatorAppBarLayoutBinding appBarLayout;

  @NonNull
  public final FragmentContainerView billingAddressFragmentContainer;

  @NonNull
  public final SellatoPrimaryButton completeOrderButton;

  @NonNull
  public final LinearLayout completeOrderContainer;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final View divider;

  @NonNull
  public final View infoDivider;

  @NonNull
  public final View priceDivider;

  @NonNull
  public final FragmentContainerView priceTotalFragmentContainer;

  @NonNull
  public final FrameLayout progressOverlay;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final FragmentContainerView shippingAddressFragmentContainer;

  /**
   * A ConstraintLayout Group is a helper that refers to other views by id. Changing its visibility
   * applies to those views, and it has no content of its own.
   */
  @NonNull
  public final Group shippingAddressGroup;

  @NonNull
  public final TextView termsAndConditionsInfo;

  /**
   * Private, so instances come only from bind, which ensures every argument was found.
   */
  private CheckoutFormFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull View alternativeBillingAddressClickTarget,
      @NonNull ConstraintLayout alternativeBillingAddressContainer,
      @NonNull MaterialDivider alternativeBillingAddressDivider,
      @NonNull TextView alternativeBillingAddressInfo,
      @NonNull SwitchMaterial alternativeBillingAddressSwitch,
      @NonNull CheckoutIndicatorAppBarLayoutBinding appBarLayout,
      @NonNull FragmentContainerView billingAddressFragmentContainer,
      @NonNull SellatoPrimaryButton completeOrderButton,
      @NonNull LinearLayout completeOrderContainer, @NonNull LinearLayout container,
      @NonNull View divider, @NonNull View infoDivider, @NonNull View priceDivider,
      @NonNull FragmentContainerView priceTotalFragmentContainer,
      @NonNull FrameLayout progressOverlay, @NonNull ScrollView scrollView,
      @NonNull FragmentContainerView shippingAddressFragmentContainer,
      @NonNull Group shippingAddressGroup, @NonNull TextView termsAndConditionsInfo) {
    this.rootView = rootView;
    this.alternativeBillingAddressClickTarget = alternativeBillingAddressClickTarget;
    this.alternativeBillingAddressContainer = alternativeBillingAddressContainer;
    this.alternativeBillingAddressDivider = alternativeBillingAddressDivider;
    this.alternativeBillingAddressInfo = alternativeBillingAddressInfo;
    this.alternativeBillingAddressSwitch = alternativeBillingAddressSwitch;
    this.appBarLayout = appBarLayout;
    this.billingAddressFragmentContainer = billingAddressFragmentContainer;
    this.completeOrderButton = completeOrderButton;
    this.completeOrderContainer = completeOrderContainer;
    this.container = container;
    this.divider = divider;
    this.infoDivider = infoDivider;
    this.priceDivider = priceDivider;
    this.priceTotalFragmentContainer = priceTotalFragmentContainer;
    this.progressOverlay = progressOverlay;
    this.scrollView = scrollView;
    this.shippingAddressFragmentContainer = shippingAddressFragmentContainer;
    this.shippingAddressGroup = shippingAddressGroup;
    this.termsAndConditionsInfo = termsAndConditionsInfo;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckoutFormFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CheckoutFormFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so bind sees an unparented root; attachToParent true with a null
    // parent throws at addView.
    View root = inflater.inflate(R.layout.checkout_form_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckoutFormFragmentBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so that a missing view can be named in the error.
    int id;
    missingId: {
      // Lookups follow the constructor's parameter order, and each reassigns id before searching.
      // When two views are missing, the one earlier in this order is reported.
      id = R.id.alternativeBillingAddressClickTarget;
      View alternativeBillingAddressClickTarget = ViewBindings.findChildViewById(rootView, id);
      if (alternativeBillingAddressClickTarget == null) {
        break missingId;
      }

      id = R.id.alternativeBillingAddressContainer;
      ConstraintLayout alternativeBillingAddressContainer = ViewBindings.findChildViewById(rootView, id);
      if (alternativeBillingAddressContainer == null) {
        break missingId;
      }

      id = R.id.alternativeBillingAddressDivider;
      MaterialDivider alternativeBillingAddressDivider = ViewBindings.findChildViewById(rootView, id);
      if (alternativeBillingAddressDivider == null) {
        break missingId;
      }

      id = R.id.alternativeBillingAddressInfo;
      TextView alternativeBillingAddressInfo = ViewBindings.findChildViewById(rootView, id);
      if (alternativeBillingAddressInfo == null) {
        break missingId;
      }

      id = R.id.alternativeBillingAddressSwitch;
      SwitchMaterial alternativeBillingAddressSwitch = ViewBindings.findChildViewById(rootView, id);
      if (alternativeBillingAddressSwitch == null) {
        break missingId;
      }

      id = R.id.appBarLayout;
      // Only the presence of the app bar is checked here; its type and its children are checked by
      // the nested bind below.
      View appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }
      // Runs the nested checks at once. If the app bar lacks its progress indicator or toolbar,
      // that bind throws its own error naming the inner id, and no later view in this sequence is
      // looked up.
      CheckoutIndicatorAppBarLayoutBinding binding_appBarLayout = CheckoutIndicatorAppBarLayoutBinding.bind(appBarLayout);

      id = R.id.billingAddressFragmentContainer;
      FragmentContainerView billingAddressFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (billingAddressFragmentContainer == null) {
        break missingId;
      }

      id = R.id.completeOrderButton;
      SellatoPrimaryButton completeOrderButton = ViewBindings.findChildViewById(rootView, id);
      if (completeOrderButton == null) {
        break missingId;
      }

      id = R.id.completeOrderContainer;
      LinearLayout completeOrderContainer = ViewBindings.findChildViewById(rootView, id);
      if (completeOrderContainer == null) {
        break missingId;
      }

      id = R.id.container;
      // Assigning to LinearLayout is an unchecked cast of the generic result. A view of another
      // class with this id fails with ClassCastException instead of the missing-view error.
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.infoDivider;
      View infoDivider = ViewBindings.findChildViewById(rootView, id);
      if (infoDivider == null) {
        break missingId;
      }

      id = R.id.priceDivider;
      View priceDivider = ViewBindings.findChildViewById(rootView, id);
      if (priceDivider == null) {
        break missingId;
      }

      id = R.id.priceTotalFragmentContainer;
      FragmentContainerView priceTotalFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (priceTotalFragmentContainer == null) {
        break missingId;
      }

      id = R.id.progressOverlay;
      FrameLayout progressOverlay = ViewBindings.findChildViewById(rootView, id);
      if (progressOverlay == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.shippingAddressFragmentContainer;
      FragmentContainerView shippingAddressFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (shippingAddressFragmentContainer == null) {
        break missingId;
      }

      id = R.id.shippingAddressGroup;
      // Group views are found by id like any other child, so the group must sit in the inflated
      // hierarchy under the root.
      Group shippingAddressGroup = ViewBindings.findChildViewById(rootView, id);
      if (shippingAddressGroup == null) {
        break missingId;
      }

      id = R.id.termsAndConditionsInfo;
      TextView termsAndConditionsInfo = ViewBindings.findChildViewById(rootView, id);
      if (termsAndConditionsInfo == null) {
        break missingId;
      }

      // The root is cast without a check, so a root that is not a CoordinatorLayout throws
      // ClassCastException, but only after all lookups have passed.
      return new CheckoutFormFragmentBinding((CoordinatorLayout) rootView,
          alternativeBillingAddressClickTarget, alternativeBillingAddressContainer,
          alternativeBillingAddressDivider, alternativeBillingAddressInfo,
          alternativeBillingAddressSwitch, binding_appBarLayout, billingAddressFragmentContainer,
          completeOrderButton, completeOrderContainer, container, divider, infoDivider, priceDivider,
          priceTotalFragmentContainer, progressOverlay, scrollView, shippingAddressFragmentContainer,
          shippingAddressGroup, termsAndConditionsInfo);
    }
    // Example: with scrollView absent but every view before it present, id holds R.id.scrollView
    // and the message ends with its full resource name in the package:id/scrollView form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
