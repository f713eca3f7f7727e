/*
 * Inflates the account overview layout, or wraps a view already inflated from it, and gives the
 * caller typed references to nineteen child views: linear and constraint layouts, their text
 * views, an icon, two guidelines, a nested scroll view with its content, and a tab row. Both
 * inflate overloads funnel into bind, which resolves every child by ID in a fixed order before
 * building the binding. If any lookup fails, no binding is created and bind throws with that
 * view's resource name, so each public field is non-null for the binding's whole life.
 */
package de.sellato.myposterapp.feature.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;

import de.sellato.myposterapp.R;

public final class AccountFragmentBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the same view passed to bind, cast to
   * CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout contactButton;

  @NonNull
  public final TextView contactButtonTextView;

  @NonNull
  public final LinearLayout currentOrderButton;

  @NonNull
  public final ImageView currentOrderButtonIcon;

  @NonNull
  public final TextView currentOrderButtonTextView;

  @NonNull
  public final LinearLayout dataButton;

  @NonNull
  public final TextView dataButtonTextView;

  /**
   * A ConstraintLayout Guideline draws nothing; other views in the layout may be positioned
   * relative to it.
   */
  @NonNull
  public final Guideline oneThirdGuideline;

  @NonNull
  public final LinearLayout ordersButton;

  @NonNull
  public final TextView ordersButtonTextView;

  /**
   * projectsButton and promotedVouchersButton are ConstraintLayouts, unlike the LinearLayout
   * buttons above, so code that casts or changes their layout params must use ConstraintLayout
   * types.
   */
  @NonNull
  public final ConstraintLayout projectsButton;

  @NonNull
  public final TextView projectsText;

  @NonNull
  public final ConstraintLayout promotedVouchersButton;

  @NonNull
  public final TextView promotedVouchersButtonText;

  @NonNull
  public final TextView promotedVouchersCount;

  /**
   * Declared as NestedScrollView, a different class from the plain ScrollView in the change-email
   * binding, so the two are not interchangeable in shared code.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final LinearLayout scrollViewContent;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final Guideline twoThirdGuideline;

  /**
   * Private, so bind is the only way to create a binding; it receives views already checked for
   * null and stores them without further checks.
   */
  private AccountFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout contactButton, @NonNull TextView contactButtonTextView,
      @NonNull LinearLayout currentOrderButton, @NonNull ImageView currentOrderButtonIcon,
      @NonNull TextView currentOrderButtonTextView, @NonNull LinearLayout dataButton,
      @NonNull TextView dataButtonTextView, @NonNull Guideline oneThirdGuideline,
      @NonNull LinearLayout ordersButton, @NonNull TextView ordersButtonTextView,
      @NonNull ConstraintLayout projectsButton, @NonNull TextView projectsText,
      @NonNull ConstraintLayout promotedVouchersButton,
      @NonNull TextView promotedVouchersButtonText, @NonNull TextView promotedVouchersCount,
      @NonNull NestedScrollView scrollView, @NonNull LinearLayout scrollViewContent,
      @NonNull TabLayout tabs, @NonNull Guideline twoThirdGuideline) {
    this.rootView = rootView;
    this.contactButton = contactButton;
    this.contactButtonTextView = contactButtonTextView;
    this.currentOrderButton = currentOrderButton;
    this.currentOrderButtonIcon = currentOrderButtonIcon;
    this.currentOrderButtonTextView = currentOrderButtonTextView;
    this.dataButton = dataButton;
    this.dataButtonTextView = dataButtonTextView;
    this.oneThirdGuideline = oneThirdGuideline;
    this.ordersButton = ordersButton;
    this.ordersButtonTextView = ordersButtonTextView;
    this.projectsButton = projectsButton;
    this.projectsText = projectsText;
    this.promotedVouchersButton = promotedVouchersButton;
    this.promotedVouchersButtonText = promotedVouchersButtonText;
    this.promotedVouchersCount = promotedVouchersCount;
    this.scrollView = scrollView;
    this.scrollViewContent = scrollViewContent;
    this.tabs = tabs;
    this.twoThirdGuideline = twoThirdGuideline;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the inflated root gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach even when attaching is requested; passing the real parent
    // still lets it build matching layout params, and the view is added by hand just below.
    View root = inflater.inflate(R.layout.account_fragment, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent, this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountFragmentBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so it still holds the failing view's ID after a break.
    int id;
    missingId: {
      // Lookups run in this fixed order and stop at the first miss; if both dataButton and tabs
      // were absent, the exception would name only dataButton.
      id = R.id.contactButton;
      // ViewBindings.findChildViewById searches rootView's descendants, so each ID must belong to
      // a view inside the root, not the root itself.
      LinearLayout contactButton = ViewBindings.findChildViewById(rootView, id);
      if (contactButton == null) {
        break missingId;
      }

      id = R.id.contactButtonTextView;
      TextView contactButtonTextView = ViewBindings.findChildViewById(rootView, id);
      if (contactButtonTextView == null) {
        break missingId;
      }

      id = R.id.currentOrderButton;
      LinearLayout currentOrderButton = ViewBindings.findChildViewById(rootView, id);
      if (currentOrderButton == null) {
        break missingId;
      }

      id = R.id.currentOrderButtonIcon;
      ImageView currentOrderButtonIcon = ViewBindings.findChildViewById(rootView, id);
      if (currentOrderButtonIcon == null) {
        break missingId;
      }

      id = R.id.currentOrderButtonTextView;
      TextView currentOrderButtonTextView = ViewBindings.findChildViewById(rootView, id);
      if (currentOrderButtonTextView == null) {
        break missingId;
      }

      id = R.id.dataButton;
      LinearLayout dataButton = ViewBindings.findChildViewById(rootView, id);
      if (dataButton == null) {
        break missingId;
      }

      id = R.id.dataButtonTextView;
      TextView dataButtonTextView = ViewBindings.findChildViewById(rootView, id);
      if (dataButtonTextView == null) {
        break missingId;
      }

      id = R.id.oneThirdGuideline;
      Guideline oneThirdGuideline = ViewBindings.findChildViewById(rootView, id);
      if (oneThirdGuideline == null) {
        break missingId;
      }

      id = R.id.ordersButton;
      LinearLayout ordersButton = ViewBindings.findChildViewById(rootView, id);
      if (ordersButton == null) {
        break missingId;
      }

      id = R.id.ordersButtonTextView;
      TextView ordersButtonTextView = ViewBindings.findChildViewById(rootView, id);
      if (ordersButtonTextView == null) {
        break missingId;
      }

      id = R.id.projectsButton;
      ConstraintLayout projectsButton = ViewBindings.findChildViewById(rootView, id);
      if (projectsButton == null) {
        break missingId;
      }

      id = R.id.projectsText;
      TextView projectsText = ViewBindings.findChildViewById(rootView, id);
      if (projectsText == null) {
        break missingId;
      }

      id = R.id.promotedVouchersButton;
      ConstraintLayout promotedVouchersButton = ViewBindings.findChildViewById(rootView, id);
      if (promotedVouchersButton == null) {
        break missingId;
      }

      id = R.id.promotedVouchersButtonText;
      TextView promotedVouchersButtonText = ViewBindings.findChildViewById(rootView, id);
      if (promotedVouchersButtonText == null) {
        break missingId;
      }

      id = R.id.promotedVouchersCount;
      TextView promotedVouchersCount = ViewBindings.findChildViewById(rootView, id);
      if (promotedVouchersCount == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.scrollViewContent;
      LinearLayout scrollViewContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollViewContent == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.twoThirdGuideline;
      Guideline twoThirdGuideline = ViewBindings.findChildViewById(rootView, id);
      if (twoThirdGuideline == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a CoordinatorLayout; any other root type
      // fails here with ClassCastException after all lookups succeed.
      return new AccountFragmentBinding((CoordinatorLayout) rootView, contactButton,
          contactButtonTextView, currentOrderButton, currentOrderButtonIcon,
          currentOrderButtonTextView, dataButton, dataButtonTextView, oneThirdGuideline,
          ordersButton, ordersButtonTextView, projectsButton, projectsText, promotedVouchersButton,
          promotedVouchersButtonText, promotedVouchersCount, scrollView, scrollViewContent, tabs,
          twoThirdGuideline);
    }
    // Reached only after a break; turns the numeric ID into its resource name so the message
    // identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so callers catching other exception types will not intercept
    // a layout mismatch.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
