/*
 * Holds typed references to the views of the product_detail_photowall_info layout. The layout has
 * a ConstraintLayout root, a MaterialButton, a ConstraintLayout Group, two headline/text TextView
 * pairs and a TableLayout. Inflation passes through bind, which finds the seven children in a
 * fixed order and builds the binding only when all seven exist. The first id that is not found is
 * reported in a NullPointerException.
 */
package de.sellato.myposterapp.feature.productinfo.databinding;

import android.view.View;
import de.sellato.myposterapp.R;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

public final class ProductDetailPhotowallInfoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton photowallFrameInfoButton;

  /**
   * A ConstraintLayout Group applies its visibility to the views it references. Changing this one
   * view can therefore show or hide several views of the layout at once.
   */
  @NonNull
  public final Group photowallFrameInfoGroup;

  @NonNull
  public final TextView photowallFrameInfoHeadline;

  @NonNull
  public final TextView photowallFrameInfoText;

  @NonNull
  public final TableLayout photowallFrameTypeTable;

  @NonNull
  public final TextView photowallGeneralInfoHeadline;

  @NonNull
  public final TextView photowallGeneralInfoText;

  /**
   * Four parameters share the TextView type: the frame-info headline and text, and the
   * general-info headline and text. Only their position tells them apart, so swapping two of them
   * still compiles but fills the wrong fields.
   */
  public ProductDetailPhotowallInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton photowallFrameInfoButton,
      @NonNull Group photowallFrameInfoGroup, @NonNull TextView photowallFrameInfoHeadline,
      @NonNull TextView photowallFrameInfoText, @NonNull TableLayout photowallFrameTypeTable,
      @NonNull TextView photowallGeneralInfoHeadline, @NonNull TextView photowallGeneralInfoText) {
    this.rootView = rootView;
    this.photowallFrameInfoButton = photowallFrameInfoButton;
    this.photowallFrameInfoGroup = photowallFrameInfoGroup;
    this.photowallFrameInfoHeadline = photowallFrameInfoHeadline;
    this.photowallFrameInfoText = photowallFrameInfoText;
    this.photowallFrameTypeTable = photowallFrameTypeTable;
    this.photowallGeneralInfoHeadline = photowallGeneralInfoHeadline;
    this.photowallGeneralInfoText = photowallGeneralInfoText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductDetailPhotowallInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with no parent and no attachment. The returned root must
    // be added to a container by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductDetailPhotowallInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, is used only to build layout params here. Attaching happens in the
    // branch below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.product_detail_photowall_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductDetailPhotowallInfoBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in the same order as the constructor parameters, button through general-info
    // text. When several views are missing, only the first in this order is named, because the
    // first failed check breaks out at once.
    missingId: {
      id = R.id.photowallFrameInfoButton;
      MaterialButton photowallFrameInfoButton = ViewBindings.findChildViewById(rootView, id);
      if (photowallFrameInfoButton == null) {
        break missingId;
      }

      id = R.id.photowallFrameInfoGroup;
      Group photowallFrameInfoGroup = ViewBindings.findChildViewById(rootView, id);
      if (photowallFrameInfoGroup == null) {
        break missingId;
      }

      id = R.id.photowallFrameInfoHeadline;
      TextView photowallFrameInfoHeadline = ViewBindings.findChildViewById(rootView, id);
      if (photowallFrameInfoHeadline == null) {
        break missingId;
      }

      id = R.id.photowallFrameInfoText;
      TextView photowallFrameInfoText = ViewBindings.findChildViewById(rootView, id);
      if (photowallFrameInfoText == null) {
        break missingId;
      }

      id = R.id.photowallFrameTypeTable;
      TableLayout photowallFrameTypeTable = ViewBindings.findChildViewById(rootView, id);
      if (photowallFrameTypeTable == null) {
        break missingId;
      }

      id = R.id.photowallGeneralInfoHeadline;
      TextView photowallGeneralInfoHeadline = ViewBindings.findChildViewById(rootView, id);
      if (photowallGeneralInfoHeadline == null) {
        break missingId;
      }

      id = R.id.photowallGeneralInfoText;
      TextView photowallGeneralInfoText = ViewBindings.findChildViewById(rootView, id);
      if (photowallGeneralInfoText == null) {
        break missingId;
      }

      // The root cast requires a ConstraintLayout. A different root type throws ClassCastException
      // after all seven lookups have succeeded.
      return new ProductDetailPhotowallInfoBinding((ConstraintLayout) rootView, photowallFrameInfoButton, photowallFrameInfoGroup, photowallFrameInfoHeadline, photowallFrameInfoText, photowallFrameTypeTable, photowallGeneralInfoHeadline, photowallGeneralInfoText);
    }
    // Reached only through a break, so id holds the view that was not found. getResourceName gives
    // its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
