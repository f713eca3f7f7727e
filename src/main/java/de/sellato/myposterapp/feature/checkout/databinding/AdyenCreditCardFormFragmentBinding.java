/*
 * Ties the credit card form layout to typed fields. inflate turns the layout resource into views
 * and hands the root to bind. bind finds each required child by id and wraps the app bar's
 * children in a nested CheckoutIndicatorAppBarLayoutBinding. If a child is absent, bind stops at
 * the first one and throws with that id's resource name, so a binding object only exists when all
 * seven views are present.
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
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braintreepayments.cardform.view.CardForm;

import de.sellato.myposterapp.R;
import de.sellato.myposterapp.core.ui.compose.views.SellatoPrimaryButton;

public final class AdyenCreditCardFormFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A binding rather than a View: its own bind ran on the app bar view, so its fields reach that
   * view's children.
   */
  @NonNull
  public final CheckoutIndicatorAppBarLayoutBinding appBarLayout;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final CardForm creditCardForm;

  @NonNull
  public final TextView legalView;

  @NonNull
  public final FragmentContainerView priceTotalContainer;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final SellatoPrimaryButton submitButton;

  /**
   * Private, so instances come only from bind, after every view was found.
   */
  private AdyenCreditCardFormFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull CheckoutIndicatorAppBarLayoutBinding appBarLayout, @NonNull FrameLayout container,
      @NonNull CardForm creditCardForm, @NonNull TextView legalView,
      @NonNull FragmentContainerView priceTotalContainer, @NonNull ScrollView scrollView,
      @NonNull SellatoPrimaryButton submitButton) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.container = container;
    this.creditCardForm = creditCardForm;
    this.legalView = legalView;
    this.priceTotalContainer = priceTotalContainer;
    this.scrollView = scrollView;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdyenCreditCardFormFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent: the root is inflated detached, and no parent-derived layout params
    // are applied to it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdyenCreditCardFormFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attachToParent is true and adds the view
    // afterwards, so the returned root is the inflated layout and not the parent; parent must be
    // non-null whenever attachToParent is true, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.adyen_credit_card_form_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdyenCreditCardFormFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before its lookup, so breaking out of this block leaves id at the
    // first view not found; the order of the steps decides which missing view is reported.
    missingId: {
      id = R.id.appBarLayout;
      View appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }
      // Binding the nested layout may throw its own missing-view error for a child inside the app
      // bar, before any later id here is checked.
      CheckoutIndicatorAppBarLayoutBinding binding_appBarLayout = CheckoutIndicatorAppBarLayoutBinding.bind(appBarLayout);

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.creditCardForm;
      CardForm creditCardForm = ViewBindings.findChildViewById(rootView, id);
      if (creditCardForm == null) {
        break missingId;
      }

      id = R.id.legalView;
      TextView legalView = ViewBindings.findChildViewById(rootView, id);
      if (legalView == null) {
        break missingId;
      }

      id = R.id.priceTotalContainer;
      FragmentContainerView priceTotalContainer = ViewBindings.findChildViewById(rootView, id);
      if (priceTotalContainer == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.submitButton;
      SellatoPrimaryButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all lookups succeed, so a layout whose top
      // element is another type fails with a ClassCastException rather than the missing-view
      // error.
      return new AdyenCreditCardFormFragmentBinding((LinearLayout) rootView, binding_appBarLayout,
          container, creditCardForm, legalView, priceTotalContainer, scrollView, submitButton);
    }
    // Example: with no legalView in the layout, id still holds R.id.legalView here,
    // getResourceName yields a name of the form <package>:id/legalView, and the message reads
    // Missing required view with ID: <package>:id/legalView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
