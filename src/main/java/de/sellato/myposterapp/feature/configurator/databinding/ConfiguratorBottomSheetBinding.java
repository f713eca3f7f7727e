/*
 * Gives typed access to the configurator bottom sheet layout: a ConstraintLayout root plus
 * fourteen required children, among them a FrameLayout, an ImageView, two
 * CircularProgressIndicators, a StrikeTextView, a Space and a LinearLayout. inflate builds the
 * tree from R.layout.configurator_bottom_sheet and passes it to bind. bind looks each child up by
 * ID in a fixed order and either returns a fully populated binding or throws. Once built, the
 * binding only holds references and does no work of its own.
 */
package de.sellato.myposterapp.feature.configurator.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import de.sellato.myposterapp.R;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import de.sellato.myposterapp.core.ui.view.StrikeTextView;

/**
 * Every reference is final and set once in the constructor, so a binding always reflects the tree
 * it was built from.
 */
public final class ConfiguratorBottomSheetBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout addToCartButton;

  @NonNull
  public final ImageView addToCartButtonIcon;

  @NonNull
  public final CircularProgressIndicator addToCartButtonProgressBar;

  @NonNull
  public final TextView addToCartButtonText;

  @NonNull
  public final Space bottomSheetSpacer;

  @NonNull
  public final TextView currentProductPrice;

  /**
   * Declared as the project's StrikeTextView; if the view under this ID is of another class, the
   * assignment in bind throws ClassCastException rather than the missing-view
   * NullPointerException.
   */
  @NonNull
  public final StrikeTextView originalProductPrice;

  /**
   * Typed as plain View, so any view class under this ID satisfies bind.
   */
  @NonNull
  public final View peekAreaBackground;

  @NonNull
  public final LinearLayout priceOverviewList;

  @NonNull
  public final TextView priceOverviewTitle;

  @NonNull
  public final TextView productPriceLabel;

  @NonNull
  public final CircularProgressIndicator productPriceProgressBar;

  @NonNull
  public final TextView shippingPriceLabel;

  @NonNull
  public final TextView vatLabel;

  /**
   * Stores each argument unchanged; bind is the only caller in this file and passes the children
   * in the same order as the fields are declared.
   */
  public ConfiguratorBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout addToCartButton, @NonNull ImageView addToCartButtonIcon,
      @NonNull CircularProgressIndicator addToCartButtonProgressBar,
      @NonNull TextView addToCartButtonText, @NonNull Space bottomSheetSpacer,
      @NonNull TextView currentProductPrice, @NonNull StrikeTextView originalProductPrice,
      @NonNull View peekAreaBackground, @NonNull LinearLayout priceOverviewList,
      @NonNull TextView priceOverviewTitle, @NonNull TextView productPriceLabel,
      @NonNull CircularProgressIndicator productPriceProgressBar,
      @NonNull TextView shippingPriceLabel, @NonNull TextView vatLabel) {
    this.rootView = rootView;
    this.addToCartButton = addToCartButton;
    this.addToCartButtonIcon = addToCartButtonIcon;
    this.addToCartButtonProgressBar = addToCartButtonProgressBar;
    this.addToCartButtonText = addToCartButtonText;
    this.bottomSheetSpacer = bottomSheetSpacer;
    this.currentProductPrice = currentProductPrice;
    this.originalProductPrice = originalProductPrice;
    this.peekAreaBackground = peekAreaBackground;
    this.priceOverviewList = priceOverviewList;
    this.priceOverviewTitle = priceOverviewTitle;
    this.productPriceLabel = productPriceLabel;
    this.productPriceProgressBar = productPriceProgressBar;
    this.shippingPriceLabel = shippingPriceLabel;
    this.vatLabel = vatLabel;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfiguratorBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout attributes on the root element of the layout are not turned into
    // layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfiguratorBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so parent only lends its layout parameters; attaching happens on the next
    // line if requested, and that step requires a non-null parent.
    View root = inflater.inflate(R.layout.configurator_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfiguratorBottomSheetBinding bind(@NonNull View rootView) {
    // id is set just before each lookup, so after a break it still holds the ID that was not
    // found.
    int id;
    missingId: {
      // Checks stop at the first missing child: if addToCartButton and vatLabel were both absent,
      // only addToCartButton would be reported, since it is tried first.
      id = R.id.addToCartButton;
      FrameLayout addToCartButton = ViewBindings.findChildViewById(rootView, id);
      if (addToCartButton == null) {
        break missingId;
      }
      id = R.id.addToCartButtonIcon;
      ImageView addToCartButtonIcon = ViewBindings.findChildViewById(rootView, id);
      if (addToCartButtonIcon == null) {
        break missingId;
      }
      id = R.id.addToCartButtonProgressBar;
      CircularProgressIndicator addToCartButtonProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (addToCartButtonProgressBar == null) {
        break missingId;
      }
      id = R.id.addToCartButtonText;
      TextView addToCartButtonText = ViewBindings.findChildViewById(rootView, id);
      if (addToCartButtonText == null) {
        break missingId;
      }
      id = R.id.bottomSheetSpacer;
      Space bottomSheetSpacer = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetSpacer == null) {
        break missingId;
      }
      id = R.id.currentProductPrice;
      TextView currentProductPrice = ViewBindings.findChildViewById(rootView, id);
      if (currentProductPrice == null) {
        break missingId;
      }
      id = R.id.originalProductPrice;
      StrikeTextView originalProductPrice = ViewBindings.findChildViewById(rootView, id);
      if (originalProductPrice == null) {
        break missingId;
      }
      id = R.id.peekAreaBackground;
      View peekAreaBackground = ViewBindings.findChildViewById(rootView, id);
      if (peekAreaBackground == null) {
        break missingId;
      }
      id = R.id.priceOverviewList;
      LinearLayout priceOverviewList = ViewBindings.findChildViewById(rootView, id);
      if (priceOverviewList == null) {
        break missingId;
      }
      id = R.id.priceOverviewTitle;
      TextView priceOverviewTitle = ViewBindings.findChildViewById(rootView, id);
      if (priceOverviewTitle == null) {
        break missingId;
      }
      id = R.id.productPriceLabel;
      TextView productPriceLabel = ViewBindings.findChildViewById(rootView, id);
      if (productPriceLabel == null) {
        break missingId;
      }
      id = R.id.productPriceProgressBar;
      CircularProgressIndicator productPriceProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (productPriceProgressBar == null) {
        break missingId;
      }
      id = R.id.shippingPriceLabel;
      TextView shippingPriceLabel = ViewBindings.findChildViewById(rootView, id);
      if (shippingPriceLabel == null) {
        break missingId;
      }
      id = R.id.vatLabel;
      TextView vatLabel = ViewBindings.findChildViewById(rootView, id);
      if (vatLabel == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded; the root cast throws ClassCastException
      // if the layout's root is not a ConstraintLayout.
      return new ConfiguratorBottomSheetBinding((ConstraintLayout) rootView, addToCartButton, addToCartButtonIcon, addToCartButtonProgressBar, addToCartButtonText, bottomSheetSpacer, currentProductPrice, originalProductPrice, peekAreaBackground, priceOverviewList, priceOverviewTitle, productPriceLabel, productPriceProgressBar, shippingPriceLabel, vatLabel);
    }
    // getResourceName turns the numeric ID into a readable name of the form package:id/entry, for
    // example one ending in id/vatLabel, so the exception names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
