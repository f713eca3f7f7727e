/*
 * Binds the views of the photowall price layout to typed fields so callers reach them without
 * repeated lookups. Both inflate overloads end in bind, and a caller holding an already inflated
 * root can call bind directly. bind looks up each of the eight child views by id and builds the
 * binding only when every lookup succeeds. Otherwise it throws with the resource name of the first
 * id that was not found. The root is cast to ConstraintLayout, so the layout's top view must be of
 * that class.
 */
package de.sellato.myposterapp.feature.photowall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import de.sellato.myposterapp.R;
import de.sellato.myposterapp.core.ui.view.StrikeTextView;

public final class PhotowallPriceFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView photowallElementsCount;

  @NonNull
  public final TextView photowallMaterial;

  @NonNull
  public final TextView photowallName;

  @NonNull
  public final TextView priceTotalCurrent;

  /**
   * The view under this id must be a StrikeTextView or a subclass; a plain TextView there makes
   * the generic lookup in bind fail with a ClassCastException.
   */
  @NonNull
  public final StrikeTextView priceTotalOriginal;

  @NonNull
  public final CircularProgressIndicator progressBar;

  @NonNull
  public final TextView shippingPriceLabel;

  @NonNull
  public final TextView vatLabel;

  private PhotowallPriceFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView photowallElementsCount, @NonNull TextView photowallMaterial,
      @NonNull TextView photowallName, @NonNull TextView priceTotalCurrent,
      @NonNull StrikeTextView priceTotalOriginal, @NonNull CircularProgressIndicator progressBar,
      @NonNull TextView shippingPriceLabel, @NonNull TextView vatLabel) {
    this.rootView = rootView;
    this.photowallElementsCount = photowallElementsCount;
    this.photowallMaterial = photowallMaterial;
    this.photowallName = photowallName;
    this.priceTotalCurrent = priceTotalCurrent;
    this.priceTotalOriginal = priceTotalOriginal;
    this.progressBar = progressBar;
    this.shippingPriceLabel = shippingPriceLabel;
    this.vatLabel = vatLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotowallPriceFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attachment, so the caller must add the returned root to a
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotowallPriceFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that the inflater returns the layout's own root rather than
    // the parent. A non-null parent still supplies the root's layout params, and attaching is done
    // by hand below.
    View root = inflater.inflate(R.layout.photowall_price_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotowallPriceFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this labeled block to the exception below, with id still
    // holding the id that failed. Full success returns from inside the block.
    missingId: {
      id = R.id.photowallElementsCount;
      TextView photowallElementsCount = ViewBindings.findChildViewById(rootView, id);
      if (photowallElementsCount == null) {
        break missingId;
      }

      id = R.id.photowallMaterial;
      TextView photowallMaterial = ViewBindings.findChildViewById(rootView, id);
      if (photowallMaterial == null) {
        break missingId;
      }

      id = R.id.photowallName;
      TextView photowallName = ViewBindings.findChildViewById(rootView, id);
      if (photowallName == null) {
        break missingId;
      }

      id = R.id.priceTotalCurrent;
      TextView priceTotalCurrent = ViewBindings.findChildViewById(rootView, id);
      if (priceTotalCurrent == null) {
        break missingId;
      }

      id = R.id.priceTotalOriginal;
      StrikeTextView priceTotalOriginal = ViewBindings.findChildViewById(rootView, id);
      if (priceTotalOriginal == null) {
        break missingId;
      }

      id = R.id.progressBar;
      CircularProgressIndicator progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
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

      // Reached only after all eight lookups have returned non-null views.
      return new PhotowallPriceFragmentBinding((ConstraintLayout) rootView, photowallElementsCount,
          photowallMaterial, photowallName, priceTotalCurrent, priceTotalOriginal, progressBar,
          shippingPriceLabel, vatLabel);
    }
    // If vatLabel is absent, for example, id still holds R.id.vatLabel. The message then ends with
    // its full "package:type/entry" resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
