/*
 * Binds the product_detail_bottom_sheet layout to a done button, a title, an inner bottomSheet
 * container and a recycler view, under a ConstraintLayout root. Both inflate overloads go through
 * bind, which finds the four children by ID in order and throws a NullPointerException naming the
 * first absent one.
 */
package de.sellato.myposterapp.feature.productinfo.databinding;

import android.view.View;
import de.sellato.myposterapp.R;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import de.sellato.myposterapp.core.ui.view.SellatoRecyclerView;

@SuppressWarnings({"unused", "UnusedReturnValue"})
public final class ProductDetailBottomSheetBinding implements ViewBinding {
  public final ConstraintLayout bottomSheet;

  public final ImageButton bottomSheetDoneButton;

  public final SellatoRecyclerView bottomSheetRecyclerView;

  public final TextView bottomSheetTitle;

  // Public and typed as ConstraintLayout, but getRoot returns it only as View.
  public final ConstraintLayout rootView;

  // Parameter order differs from field order: the done button and title come before the root. Any
  // direct positional call must follow this signature, not the field list.
  public ProductDetailBottomSheetBinding(
      ImageButton bottomSheetDoneButton,
      TextView bottomSheetTitle,
      ConstraintLayout rootView,
      ConstraintLayout bottomSheet,
      SellatoRecyclerView bottomSheetRecyclerView
  ) {
    this.rootView = rootView;
    this.bottomSheet = bottomSheet;
    this.bottomSheetDoneButton = bottomSheetDoneButton;
    this.bottomSheetRecyclerView = bottomSheetRecyclerView;
    this.bottomSheetTitle = bottomSheetTitle;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductDetailBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductDetailBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent fails at addView with a NullPointerException;
    // otherwise the parent only contributes layout params.
    View root = inflater.inflate(R.layout.product_detail_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductDetailBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bottomSheetDoneButton;
      ImageButton bottomSheetDoneButton = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetDoneButton == null) {
        break missingId;
      }

      id = R.id.bottomSheetTitle;
      TextView bottomSheetTitle = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetTitle == null) {
        break missingId;
      }

      id = R.id.bottomSheet;
      ConstraintLayout bottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheet == null) {
        break missingId;
      }

      id = R.id.bottomSheetRecyclerView;
      SellatoRecyclerView bottomSheetRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetRecyclerView == null) {
        break missingId;
      }

      // The root is cast and passed third to match the constructor signature; the cast runs only
      // after all four lookups succeed.
      return new ProductDetailBottomSheetBinding(bottomSheetDoneButton, bottomSheetTitle, (ConstraintLayout) rootView, bottomSheet, bottomSheetRecyclerView);
    }
    // For example, if bottomSheet is absent, id holds R.id.bottomSheet, the recycler view is never
    // searched, and the message ends with that ID's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
