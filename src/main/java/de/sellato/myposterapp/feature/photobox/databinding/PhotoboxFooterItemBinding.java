/*
 * Binds the photobox footer item, a ConstraintLayout with eight children, to typed fields. The
 * children cover facts, material, type, loyalty info, current and original price, and the shipping
 * and VAT labels. inflate builds the view from its layout and defers to bind, which looks up each
 * child in a fixed order and builds the binding only when all eight are found. A missing child
 * stops the lookup and throws a NullPointerException naming that child's resource.
 */
package de.sellato.myposterapp.feature.photobox.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import de.sellato.myposterapp.R;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import de.sellato.myposterapp.core.ui.view.StrikeTextView;

public final class PhotoboxFooterItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView photoboxFacts;

  @NonNull
  public final TextView photoboxMaterial;

  @NonNull
  public final TextView photoboxPhotoprintLoyaltyProgramInfo;

  @NonNull
  public final TextView photoboxPriceCurrent;

  /**
   * The original price uses a strike-through text view type rather than a plain TextView, so the
   * layout must declare that exact class for the lookup result to fit this field.
   */
  @NonNull
  public final StrikeTextView photoboxPriceOriginal;

  @NonNull
  public final TextView photoboxType;

  @NonNull
  public final TextView shippingPriceLabel;

  @NonNull
  public final TextView vatLabel;

  /**
   * Takes the children in the same order as the fields are declared, and stores each argument as
   * given.
   */
  public PhotoboxFooterItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView photoboxFacts, @NonNull TextView photoboxMaterial,
      @NonNull TextView photoboxPhotoprintLoyaltyProgramInfo,
      @NonNull TextView photoboxPriceCurrent, @NonNull StrikeTextView photoboxPriceOriginal,
      @NonNull TextView photoboxType, @NonNull TextView shippingPriceLabel,
      @NonNull TextView vatLabel) {
    this.rootView = rootView;
    this.photoboxFacts = photoboxFacts;
    this.photoboxMaterial = photoboxMaterial;
    this.photoboxPhotoprintLoyaltyProgramInfo = photoboxPhotoprintLoyaltyProgramInfo;
    this.photoboxPriceCurrent = photoboxPriceCurrent;
    this.photoboxPriceOriginal = photoboxPriceOriginal;
    this.photoboxType = photoboxType;
    this.shippingPriceLabel = shippingPriceLabel;
    this.vatLabel = vatLabel;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoboxFooterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoboxFooterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with the parent for layout params but is not attached; attachToParent
    // true adds it afterwards and so requires a non-null parent.
    View root = inflater.inflate(R.layout.photobox_footer_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoboxFooterItemBinding bind(@NonNull View rootView) {
    int id;
    // Checks run in declaration order and stop at the first miss. For example, if photoboxFacts
    // and photoboxMaterial are found but photoboxPhotoprintLoyaltyProgramInfo is not, id is left
    // at that third id and the later children are never searched.
    missingId: {
      id = R.id.photoboxFacts;
      TextView photoboxFacts = ViewBindings.findChildViewById(rootView, id);
      if (photoboxFacts == null) {
        break missingId;
      }
      id = R.id.photoboxMaterial;
      TextView photoboxMaterial = ViewBindings.findChildViewById(rootView, id);
      if (photoboxMaterial == null) {
        break missingId;
      }
      id = R.id.photoboxPhotoprintLoyaltyProgramInfo;
      TextView photoboxPhotoprintLoyaltyProgramInfo = ViewBindings.findChildViewById(rootView, id);
      if (photoboxPhotoprintLoyaltyProgramInfo == null) {
        break missingId;
      }
      id = R.id.photoboxPriceCurrent;
      TextView photoboxPriceCurrent = ViewBindings.findChildViewById(rootView, id);
      if (photoboxPriceCurrent == null) {
        break missingId;
      }
      id = R.id.photoboxPriceOriginal;
      StrikeTextView photoboxPriceOriginal = ViewBindings.findChildViewById(rootView, id);
      if (photoboxPriceOriginal == null) {
        break missingId;
      }
      id = R.id.photoboxType;
      TextView photoboxType = ViewBindings.findChildViewById(rootView, id);
      if (photoboxType == null) {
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

      // Reached only after all eight lookups succeed; the cast requires the layout's root to be a
      // ConstraintLayout.
      return new PhotoboxFooterItemBinding((ConstraintLayout) rootView, photoboxFacts, photoboxMaterial, photoboxPhotoprintLoyaltyProgramInfo, photoboxPriceCurrent, photoboxPriceOriginal, photoboxType, shippingPriceLabel, vatLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
