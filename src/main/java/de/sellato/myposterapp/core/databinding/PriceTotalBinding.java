/*
 * Holds typed references to the views of a price summary laid out in a ConstraintLayout: article,
 * shipping, logo removal and paid review prices, voucher and gift voucher discounts, shipping
 * date, VAT and total labels, a StrikeTextView original total and the current total. Besides the
 * public constructor, bind builds an instance from an already inflated view. It looks up each
 * child by resource id in a fixed order and either returns a fully populated binding or throws an
 * exception naming the first id it could not find. Callers then set texts and toggle the Group
 * views through the public final fields, which never change after construction.
 */
package de.sellato.myposterapp.core.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.divider.MaterialDivider;

import de.sellato.myposterapp.R;
import de.sellato.myposterapp.core.ui.view.StrikeTextView;

public final class PriceTotalBinding implements ViewBinding {
  /**
   * The same view that was passed to bind, cast to ConstraintLayout; getRoot returns it unchanged.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView articlesPrice;

  @NonNull
  public final TextView articlesPriceLabel;

  @NonNull
  public final TextView currentTotalPrice;

  @NonNull
  public final TextView giftVouchersDiscount;

  @NonNull
  public final TextView giftVouchersDiscountLabel;

  /**
   * A ConstraintLayout Group: setting its visibility applies to every view it references, so the
   * gift voucher row can be shown or hidden as one unit.
   */
  @NonNull
  public final Group giftVouchersGroup;

  @NonNull
  public final Group logoRemovalGroup;

  @NonNull
  public final TextView logoRemovalPrice;

  @NonNull
  public final TextView logoRemovalPriceLabel;

  /**
   * Typed as the app's own StrikeTextView, so bind requires the view under this id to be of that
   * class.
   */
  @NonNull
  public final StrikeTextView originalTotalPrice;

  @NonNull
  public final Group paidReviewGroup;

  @NonNull
  public final TextView paidReviewPrice;

  @NonNull
  public final TextView paidReviewPriceLabel;

  @NonNull
  public final TextView shippingDate;

  @NonNull
  public final Group shippingDateGroup;

  @NonNull
  public final TextView shippingDateLabel;

  @NonNull
  public final TextView shippingPrice;

  @NonNull
  public final TextView shippingPriceLabel;

  @NonNull
  public final TextView totalLabel;

  @NonNull
  public final TextView vatLabel;

  @NonNull
  public final TextView voucherDiscount;

  @NonNull
  public final TextView voucherDiscountLabel;

  @NonNull
  public final Group voucherGroup;

  /**
   * Stores each reference as given and checks none of them; bind is the path that has already
   * checked every argument it passes for null.
   */
  public PriceTotalBinding(@NonNull ConstraintLayout rootView, @NonNull TextView articlesPrice,
      @NonNull TextView articlesPriceLabel, @NonNull TextView currentTotalPrice,
      @NonNull TextView giftVouchersDiscount, @NonNull TextView giftVouchersDiscountLabel,
      @NonNull Group giftVouchersGroup, @NonNull Group logoRemovalGroup,
      @NonNull TextView logoRemovalPrice, @NonNull TextView logoRemovalPriceLabel,
      @NonNull StrikeTextView originalTotalPrice, @NonNull Group paidReviewGroup,
      @NonNull TextView paidReviewPrice, @NonNull TextView paidReviewPriceLabel,
      @NonNull TextView shippingDate, @NonNull Group shippingDateGroup,
      @NonNull TextView shippingDateLabel, @NonNull TextView shippingPrice,
      @NonNull TextView shippingPriceLabel, @NonNull TextView totalLabel, @NonNull TextView vatLabel,
      @NonNull TextView voucherDiscount, @NonNull TextView voucherDiscountLabel,
      @NonNull Group voucherGroup) {
    this.rootView = rootView;
    this.articlesPrice = articlesPrice;
    this.articlesPriceLabel = articlesPriceLabel;
    this.currentTotalPrice = currentTotalPrice;
    this.giftVouchersDiscount = giftVouchersDiscount;
    this.giftVouchersDiscountLabel = giftVouchersDiscountLabel;
    this.giftVouchersGroup = giftVouchersGroup;
    this.logoRemovalGroup = logoRemovalGroup;
    this.logoRemovalPrice = logoRemovalPrice;
    this.logoRemovalPriceLabel = logoRemovalPriceLabel;
    this.originalTotalPrice = originalTotalPrice;
    this.paidReviewGroup = paidReviewGroup;
    this.paidReviewPrice = paidReviewPrice;
    this.paidReviewPriceLabel = paidReviewPriceLabel;
    this.shippingDate = shippingDate;
    this.shippingDateGroup = shippingDateGroup;
    this.shippingDateLabel = shippingDateLabel;
    this.shippingPrice = shippingPrice;
    this.shippingPriceLabel = shippingPriceLabel;
    this.totalLabel = totalLabel;
    this.vatLabel = vatLabel;
    this.voucherDiscount = voucherDiscount;
    this.voucherDiscountLabel = voucherDiscountLabel;
    this.voucherGroup = voucherGroup;
  }

  /**
   * Returns rootView typed as View, which satisfies the ViewBinding contract; callers that need
   * ConstraintLayout can read the rootView field instead.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Precondition: rootView must be the ConstraintLayout root of the price layout, and the lookups
   * search its descendants. If it is some other ViewGroup that contains all the ids, every lookup
   * passes and the cast in the return throws ClassCastException.
   */
  @NonNull
  public static PriceTotalBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    // Labeled block: a failed lookup breaks out with id still holding the id that failed, which
    // skips the return. The code after the block is therefore reached only through a break.
    missingId: {
      id = R.id.articlesPrice;
      TextView articlesPrice = ViewBindings.findChildViewById(rootView, id);
      if (articlesPrice == null) {
        break missingId;
      }

      id = R.id.articlesPriceLabel;
      TextView articlesPriceLabel = ViewBindings.findChildViewById(rootView, id);
      if (articlesPriceLabel == null) {
        break missingId;
      }

      id = R.id.currentTotalPrice;
      TextView currentTotalPrice = ViewBindings.findChildViewById(rootView, id);
      if (currentTotalPrice == null) {
        break missingId;
      }

      // The divider must be present for bind to succeed, even though the binding keeps no field
      // for it, so a layout without this id fails here.
      id = R.id.divider;
      MaterialDivider divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.giftVouchersDiscount;
      TextView giftVouchersDiscount = ViewBindings.findChildViewById(rootView, id);
      if (giftVouchersDiscount == null) {
        break missingId;
      }

      id = R.id.giftVouchersDiscountLabel;
      TextView giftVouchersDiscountLabel = ViewBindings.findChildViewById(rootView, id);
      if (giftVouchersDiscountLabel == null) {
        break missingId;
      }

      id = R.id.giftVouchersGroup;
      Group giftVouchersGroup = ViewBindings.findChildViewById(rootView, id);
      if (giftVouchersGroup == null) {
        break missingId;
      }

      id = R.id.logoRemovalGroup;
      Group logoRemovalGroup = ViewBindings.findChildViewById(rootView, id);
      if (logoRemovalGroup == null) {
        break missingId;
      }

      id = R.id.logoRemovalPrice;
      TextView logoRemovalPrice = ViewBindings.findChildViewById(rootView, id);
      if (logoRemovalPrice == null) {
        break missingId;
      }

      id = R.id.logoRemovalPriceLabel;
      TextView logoRemovalPriceLabel = ViewBindings.findChildViewById(rootView, id);
      if (logoRemovalPriceLabel == null) {
        break missingId;
      }

      id = R.id.originalTotalPrice;
      // findChildViewById is generic, so its result is cast to the declared type at this
      // assignment. A view of another class under this id throws ClassCastException instead of
      // taking the missing-view path.
      StrikeTextView originalTotalPrice = ViewBindings.findChildViewById(rootView, id);
      if (originalTotalPrice == null) {
        break missingId;
      }

      id = R.id.paidReviewGroup;
      Group paidReviewGroup = ViewBindings.findChildViewById(rootView, id);
      if (paidReviewGroup == null) {
        break missingId;
      }

      id = R.id.paidReviewPrice;
      TextView paidReviewPrice = ViewBindings.findChildViewById(rootView, id);
      if (paidReviewPrice == null) {
        break missingId;
      }

      id = R.id.paidReviewPriceLabel;
      TextView paidReviewPriceLabel = ViewBindings.findChildViewById(rootView, id);
      if (paidReviewPriceLabel == null) {
        break missingId;
      }

      id = R.id.shippingDate;
      TextView shippingDate = ViewBindings.findChildViewById(rootView, id);
      if (shippingDate == null) {
        break missingId;
      }

      id = R.id.shippingDateGroup;
      Group shippingDateGroup = ViewBindings.findChildViewById(rootView, id);
      if (shippingDateGroup == null) {
        break missingId;
      }

      id = R.id.shippingDateLabel;
      TextView shippingDateLabel = ViewBindings.findChildViewById(rootView, id);
      if (shippingDateLabel == null) {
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

      id = R.id.totalLabel;
      TextView totalLabel = ViewBindings.findChildViewById(rootView, id);
      if (totalLabel == null) {
        break missingId;
      }

      id = R.id.vatLabel;
      TextView vatLabel = ViewBindings.findChildViewById(rootView, id);
      if (vatLabel == null) {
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

      // Reached only when all twenty-three lookups, divider included, returned non-null.
      return new PriceTotalBinding((ConstraintLayout) rootView, articlesPrice, articlesPriceLabel,
          currentTotalPrice, giftVouchersDiscount, giftVouchersDiscountLabel, giftVouchersGroup,
          logoRemovalGroup, logoRemovalPrice, logoRemovalPriceLabel, originalTotalPrice,
          paidReviewGroup, paidReviewPrice, paidReviewPriceLabel, shippingDate, shippingDateGroup,
          shippingDateLabel, shippingPrice, shippingPriceLabel, totalLabel, vatLabel, voucherDiscount,
          voucherDiscountLabel, voucherGroup);
    }
    // Turns the numeric id into its full resource name. For example, if articlesPrice and
    // articlesPriceLabel are found but currentTotalPrice is not, id still holds
    // R.id.currentTotalPrice and that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning null, so a caller gets either a complete binding or an
    // exception, never a partial one.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
