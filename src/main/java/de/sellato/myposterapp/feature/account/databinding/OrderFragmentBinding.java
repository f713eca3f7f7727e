/*
 * Holds typed references to the views of the order_fragment layout, whose root must be a
 * CoordinatorLayout, so callers can reach those views as plain fields. Control runs inflate, then
 * bind, then the private constructor: inflate builds the tree from R.layout.order_fragment, and
 * bind looks up 43 child views by ID. If any view is missing, bind throws a NullPointerException
 * naming the first missing one, so only a fully resolved set reaches the constructor. The fields
 * are final and set once, so an instance stays tied to one inflated tree, and inflating again
 * gives a new binding over new views.
 */
package de.sellato.myposterapp.feature.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.divider.MaterialDivider;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import de.sellato.myposterapp.R;
import de.sellato.myposterapp.core.ui.view.SellatoRecyclerView;

public final class OrderFragmentBinding implements ViewBinding {
  /**
   * Root of the inflated tree. It is kept private and read only through getRoot.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView articleCountTextView;

  @NonNull
  public final TextView articlesPriceSum;

  @NonNull
  public final TextView articlesPriceSumLabel;

  @NonNull
  public final MaterialCardView bottomSheet;

  /**
   * Declared as plain View, so any view class carrying this ID in the layout satisfies the lookup
   * in bind.
   */
  @NonNull
  public final View bottomSheetClickTarget;

  @NonNull
  public final ConstraintLayout bottomSheetConstraintLayout;

  @NonNull
  public final MaterialDivider bottomSheetDivider;

  @NonNull
  public final ImageView bottomSheetHandle;

  /**
   * A ConstraintLayout Barrier draws nothing. Its position follows the outer edge of the views it
   * references, so views constrained to it shift when those views change size.
   */
  @NonNull
  public final Barrier buttonsTextsBarrier;

  /**
   * A Guideline is an invisible positioning aid, but bind still requires it. Dropping its ID from
   * the layout makes bind throw like any other missing view.
   */
  @NonNull
  public final Guideline buttonsTopGuideline;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ImageButton instructionsButton;

  /**
   * A ConstraintLayout Group applies its own visibility to every view it references in the layout,
   * so one setVisibility call here shows or hides all of them together.
   */
  @NonNull
  public final Group instructionsButtonGroup;

  @NonNull
  public final CircularProgressIndicator instructionsProgressBar;

  @NonNull
  public final TextView instructionsTextView;

  @NonNull
  public final ImageButton invoiceButton;

  /**
   * Same Group behaviour as instructionsButtonGroup: its visibility is pushed to the views it
   * references.
   */
  @NonNull
  public final Group invoiceButtonGroup;

  @NonNull
  public final CircularProgressIndicator invoiceProgressBar;

  @NonNull
  public final TextView invoiceTextView;

  @NonNull
  public final TextView orderDate;

  @NonNull
  public final TextView paymentFee;

  /**
   * Another Group. Changing its visibility changes the visibility of each view it references.
   */
  @NonNull
  public final Group paymentFeeGroup;

  @NonNull
  public final TextView paymentFeeLabel;

  @NonNull
  public final ConstraintLayout priceDetailContainer;

  /**
   * The layout element must be a SellatoRecyclerView or a subclass of it, or bind throws
   * ClassCastException.
   */
  @NonNull
  public final SellatoRecyclerView recyclerView;

  /**
   * Typed as plain View like bottomSheetClickTarget, so the lookup accepts any view class.
   */
  @NonNull
  public final View recyclerViewBackground;

  @NonNull
  public final TextView shippingPrice;

  @NonNull
  public final TextView shippingPriceLabel;

  @NonNull
  public final ImageButton shippingTrackingButton;

  @NonNull
  public final Group shippingTrackingButtonGroup;

  @NonNull
  public final TextView shippingTrackingTextView;

  @NonNull
  public final ImageView statusIcon;

  @NonNull
  public final TextView statusNameTextView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView taxTextView;

  @NonNull
  public final TextView totalLabelTextView;

  @NonNull
  public final TextView totalPriceTextView;

  @NonNull
  public final ImageButton updateShippingAddressButton;

  @NonNull
  public final Group updateShippingAddressButtonGroup;

  @NonNull
  public final TextView updateShippingAddressTextView;

  @NonNull
  public final TextView voucherDiscount;

  @NonNull
  public final TextView voucherDiscountLabel;

  /**
   * Group, like the others above. Toggling it hides or shows its referenced views as a unit.
   */
  @NonNull
  public final Group voucherGroup;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null
   * before calling here.
   */
  private OrderFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView articleCountTextView, @NonNull TextView articlesPriceSum,
      @NonNull TextView articlesPriceSumLabel, @NonNull MaterialCardView bottomSheet,
      @NonNull View bottomSheetClickTarget, @NonNull ConstraintLayout bottomSheetConstraintLayout,
      @NonNull MaterialDivider bottomSheetDivider, @NonNull ImageView bottomSheetHandle,
      @NonNull Barrier buttonsTextsBarrier, @NonNull Guideline buttonsTopGuideline,
      @NonNull ConstraintLayout constraintLayout, @NonNull ImageButton instructionsButton,
      @NonNull Group instructionsButtonGroup,
      @NonNull CircularProgressIndicator instructionsProgressBar,
      @NonNull TextView instructionsTextView, @NonNull ImageButton invoiceButton,
      @NonNull Group invoiceButtonGroup, @NonNull CircularProgressIndicator invoiceProgressBar,
      @NonNull TextView invoiceTextView, @NonNull TextView orderDate,
      @NonNull TextView paymentFee, @NonNull Group paymentFeeGroup,
      @NonNull TextView paymentFeeLabel, @NonNull ConstraintLayout priceDetailContainer,
      @NonNull SellatoRecyclerView recyclerView, @NonNull View recyclerViewBackground,
      @NonNull TextView shippingPrice, @NonNull TextView shippingPriceLabel,
      @NonNull ImageButton shippingTrackingButton, @NonNull Group shippingTrackingButtonGroup,
      @NonNull TextView shippingTrackingTextView, @NonNull ImageView statusIcon,
      @NonNull TextView statusNameTextView, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull TextView taxTextView, @NonNull TextView totalLabelTextView,
      @NonNull TextView totalPriceTextView, @NonNull ImageButton updateShippingAddressButton,
      @NonNull Group updateShippingAddressButtonGroup,
      @NonNull TextView updateShippingAddressTextView, @NonNull TextView voucherDiscount,
      @NonNull TextView voucherDiscountLabel, @NonNull Group voucherGroup) {
    // Plain assignments, so each field refers to the same view object that lives in the inflated
    // tree, not to a copy.
    this.rootView = rootView;
    this.articleCountTextView = articleCountTextView;
    this.articlesPriceSum = articlesPriceSum;
    this.articlesPriceSumLabel = articlesPriceSumLabel;
    this.bottomSheet = bottomSheet;
    this.bottomSheetClickTarget = bottomSheetClickTarget;
    this.bottomSheetConstraintLayout = bottomSheetConstraintLayout;
    this.bottomSheetDivider = bottomSheetDivider;
    this.bottomSheetHandle = bottomSheetHandle;
    this.buttonsTextsBarrier = buttonsTextsBarrier;
    this.buttonsTopGuideline = buttonsTopGuideline;
    this.constraintLayout = constraintLayout;
    this.instructionsButton = instructionsButton;
    this.instructionsButtonGroup = instructionsButtonGroup;
    this.instructionsProgressBar = instructionsProgressBar;
    this.instructionsTextView = instructionsTextView;
    this.invoiceButton = invoiceButton;
    this.invoiceButtonGroup = invoiceButtonGroup;
    this.invoiceProgressBar = invoiceProgressBar;
    this.invoiceTextView = invoiceTextView;
    this.orderDate = orderDate;
    this.paymentFee = paymentFee;
    this.paymentFeeGroup = paymentFeeGroup;
    this.paymentFeeLabel = paymentFeeLabel;
    this.priceDetailContainer = priceDetailContainer;
    this.recyclerView = recyclerView;
    this.recyclerViewBackground = recyclerViewBackground;
    this.shippingPrice = shippingPrice;
    this.shippingPriceLabel = shippingPriceLabel;
    this.shippingTrackingButton = shippingTrackingButton;
    this.shippingTrackingButtonGroup = shippingTrackingButtonGroup;
    this.shippingTrackingTextView = shippingTrackingTextView;
    this.statusIcon = statusIcon;
    this.statusNameTextView = statusNameTextView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.taxTextView = taxTextView;
    this.totalLabelTextView = totalLabelTextView;
    this.totalPriceTextView = totalPriceTextView;
    this.updateShippingAddressButton = updateShippingAddressButton;
    this.updateShippingAddressButtonGroup = updateShippingAddressButtonGroup;
    this.updateShippingAddressTextView = updateShippingAddressTextView;
    this.voucherDiscount = voucherDiscount;
    this.voucherDiscountLabel = voucherDiscountLabel;
    this.voucherGroup = voucherGroup;
  }

  /**
   * Narrows ViewBinding.getRoot to CoordinatorLayout as a covariant override. This is the same
   * object bind cast and stored.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so layout_ attributes on the layout's root element have no parent to
   * produce LayoutParams against, and the result stays detached.
   */
  @NonNull
  public static OrderFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false. With true and a null parent, the addView
   * call below throws NullPointerException.
   */
  @NonNull
  public static OrderFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout_ attributes become LayoutParams suited to it.
    // Attaching stays false here so the inflater returns the layout root itself rather than the
    // parent, and attaching is done separately below.
    View root = inflater.inflate(R.layout.order_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView. If a required view is missing, the exception is thrown
    // after root has already been added to parent.
    return bind(root);
  }

  /**
   * Accepts any view tree, not only one from inflate. The root must be a CoordinatorLayout, or the
   * cast before the constructor call throws ClassCastException even when every child is found.
   */
  @NonNull
  public static OrderFragmentBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported below.
    int id;
    // The labeled block lets any failed lookup jump straight past the return to the error code
    // below, with id still holding the ID that was not found.
    missingId: {
      // id is set before each lookup, not after, so after a break it names the view that failed.
      // Lookups run in the fields' alphabetical order, so if both orderDate and voucherGroup are
      // missing, only orderDate is reported.
      id = R.id.articleCountTextView;
      // findChildViewById searches the root's descendants, not the root itself, and returns null
      // at once when rootView is not a ViewGroup, which makes this first lookup fail. Its generic
      // result is cast to the local's type, so a view with this ID but an incompatible class
      // throws ClassCastException instead of being skipped.
      TextView articleCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (articleCountTextView == null) {
        break missingId;
      }

      id = R.id.articlesPriceSum;
      TextView articlesPriceSum = ViewBindings.findChildViewById(rootView, id);
      if (articlesPriceSum == null) {
        break missingId;
      }

      id = R.id.articlesPriceSumLabel;
      TextView articlesPriceSumLabel = ViewBindings.findChildViewById(rootView, id);
      if (articlesPriceSumLabel == null) {
        break missingId;
      }

      id = R.id.bottomSheet;
      MaterialCardView bottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheet == null) {
        break missingId;
      }

      id = R.id.bottomSheetClickTarget;
      View bottomSheetClickTarget = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetClickTarget == null) {
        break missingId;
      }

      id = R.id.bottomSheetConstraintLayout;
      ConstraintLayout bottomSheetConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetConstraintLayout == null) {
        break missingId;
      }

      id = R.id.bottomSheetDivider;
      MaterialDivider bottomSheetDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetDivider == null) {
        break missingId;
      }

      id = R.id.bottomSheetHandle;
      ImageView bottomSheetHandle = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetHandle == null) {
        break missingId;
      }

      id = R.id.buttonsTextsBarrier;
      Barrier buttonsTextsBarrier = ViewBindings.findChildViewById(rootView, id);
      if (buttonsTextsBarrier == null) {
        break missingId;
      }

      id = R.id.buttonsTopGuideline;
      Guideline buttonsTopGuideline = ViewBindings.findChildViewById(rootView, id);
      if (buttonsTopGuideline == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.instructionsButton;
      ImageButton instructionsButton = ViewBindings.findChildViewById(rootView, id);
      if (instructionsButton == null) {
        break missingId;
      }

      id = R.id.instructionsButtonGroup;
      Group instructionsButtonGroup = ViewBindings.findChildViewById(rootView, id);
      if (instructionsButtonGroup == null) {
        break missingId;
      }

      id = R.id.instructionsProgressBar;
      CircularProgressIndicator instructionsProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (instructionsProgressBar == null) {
        break missingId;
      }

      id = R.id.instructionsTextView;
      TextView instructionsTextView = ViewBindings.findChildViewById(rootView, id);
      if (instructionsTextView == null) {
        break missingId;
      }

      id = R.id.invoiceButton;
      ImageButton invoiceButton = ViewBindings.findChildViewById(rootView, id);
      if (invoiceButton == null) {
        break missingId;
      }

      id = R.id.invoiceButtonGroup;
      Group invoiceButtonGroup = ViewBindings.findChildViewById(rootView, id);
      if (invoiceButtonGroup == null) {
        break missingId;
      }

      id = R.id.invoiceProgressBar;
      CircularProgressIndicator invoiceProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (invoiceProgressBar == null) {
        break missingId;
      }

      id = R.id.invoiceTextView;
      TextView invoiceTextView = ViewBindings.findChildViewById(rootView, id);
      if (invoiceTextView == null) {
        break missingId;
      }

      id = R.id.orderDate;
      TextView orderDate = ViewBindings.findChildViewById(rootView, id);
      if (orderDate == null) {
        break missingId;
      }

      id = R.id.paymentFee;
      TextView paymentFee = ViewBindings.findChildViewById(rootView, id);
      if (paymentFee == null) {
        break missingId;
      }

      id = R.id.paymentFeeGroup;
      Group paymentFeeGroup = ViewBindings.findChildViewById(rootView, id);
      if (paymentFeeGroup == null) {
        break missingId;
      }

      id = R.id.paymentFeeLabel;
      TextView paymentFeeLabel = ViewBindings.findChildViewById(rootView, id);
      if (paymentFeeLabel == null) {
        break missingId;
      }

      id = R.id.priceDetailContainer;
      ConstraintLayout priceDetailContainer = ViewBindings.findChildViewById(rootView, id);
      if (priceDetailContainer == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      SellatoRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.recyclerViewBackground;
      View recyclerViewBackground = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewBackground == null) {
        break missingId;
      }

      id = R.id.shippingPrice;
      TextView shippingPrice = ViewBindings.findChildViewById(rootView, id);
      if (shippingPrice == null) {
        break missingId;
      }

      id = R.id.shippingPriceLabel;
      TextView shippingPriceLabel = ViewBindings.findChildViewById(rootView, id);
      if (shippingPriceLabel == null) {
        break missingId;
      }

      id = R.id.shippingTrackingButton;
      ImageButton shippingTrackingButton = ViewBindings.findChildViewById(rootView, id);
      if (shippingTrackingButton == null) {
        break missingId;
      }

      id = R.id.shippingTrackingButtonGroup;
      Group shippingTrackingButtonGroup = ViewBindings.findChildViewById(rootView, id);
      if (shippingTrackingButtonGroup == null) {
        break missingId;
      }

      id = R.id.shippingTrackingTextView;
      TextView shippingTrackingTextView = ViewBindings.findChildViewById(rootView, id);
      if (shippingTrackingTextView == null) {
        break missingId;
      }

      id = R.id.statusIcon;
      ImageView statusIcon = ViewBindings.findChildViewById(rootView, id);
      if (statusIcon == null) {
        break missingId;
      }

      id = R.id.statusNameTextView;
      TextView statusNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (statusNameTextView == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.taxTextView;
      TextView taxTextView = ViewBindings.findChildViewById(rootView, id);
      if (taxTextView == null) {
        break missingId;
      }

      id = R.id.totalLabelTextView;
      TextView totalLabelTextView = ViewBindings.findChildViewById(rootView, id);
      if (totalLabelTextView == null) {
        break missingId;
      }

      id = R.id.totalPriceTextView;
      TextView totalPriceTextView = ViewBindings.findChildViewById(rootView, id);
      if (totalPriceTextView == null) {
        break missingId;
      }

      id = R.id.updateShippingAddressButton;
      ImageButton updateShippingAddressButton = ViewBindings.findChildViewById(rootView, id);
      if (updateShippingAddressButton == null) {
        break missingId;
      }

      id = R.id.updateShippingAddressButtonGroup;
      Group updateShippingAddressButtonGroup = ViewBindings.findChildViewById(rootView, id);
      if (updateShippingAddressButtonGroup == null) {
        break missingId;
      }

      id = R.id.updateShippingAddressTextView;
      TextView updateShippingAddressTextView = ViewBindings.findChildViewById(rootView, id);
      if (updateShippingAddressTextView == null) {
        break missingId;
      }

      id = R.id.voucherDiscount;
      TextView voucherDiscount = ViewBindings.findChildViewById(rootView, id);
      if (voucherDiscount == null) {
        break missingId;
      }

      id = R.id.voucherDiscountLabel;
      TextView voucherDiscountLabel = ViewBindings.findChildViewById(rootView, id);
      if (voucherDiscountLabel == null) {
        break missingId;
      }

      id = R.id.voucherGroup;
      Group voucherGroup = ViewBindings.findChildViewById(rootView, id);
      if (voucherGroup == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. Every constructor argument is therefore
      // non-null, which is what the @NonNull fields promise.
      return new OrderFragmentBinding((CoordinatorLayout) rootView, articleCountTextView,
          articlesPriceSum, articlesPriceSumLabel, bottomSheet, bottomSheetClickTarget,
          bottomSheetConstraintLayout, bottomSheetDivider, bottomSheetHandle, buttonsTextsBarrier,
          buttonsTopGuideline, constraintLayout, instructionsButton, instructionsButtonGroup,
          instructionsProgressBar, instructionsTextView, invoiceButton, invoiceButtonGroup,
          invoiceProgressBar, invoiceTextView, orderDate, paymentFee, paymentFeeGroup,
          paymentFeeLabel, priceDetailContainer, recyclerView, recyclerViewBackground, shippingPrice,
          shippingPriceLabel, shippingTrackingButton, shippingTrackingButtonGroup,
          shippingTrackingTextView, statusIcon, statusNameTextView, swipeRefreshLayout, taxTextView,
          totalLabelTextView, totalPriceTextView, updateShippingAddressButton,
          updateShippingAddressButtonGroup, updateShippingAddressTextView, voucherDiscount,
          voucherDiscountLabel, voucherGroup);
    }
    // getResourceName turns the numeric ID into its package:type/entry name so the message is
    // readable. Every break follows an assignment to id, so this always names a real lookup
    // target.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as NullPointerException at bind time, so no binding from this class
    // is ever built with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
