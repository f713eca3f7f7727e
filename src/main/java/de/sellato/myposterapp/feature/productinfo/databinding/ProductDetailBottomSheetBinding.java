package de.sellato.myposterapp.feature.productinfo.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import de.sellato.myposterapp.core.ui.view.SellatoRecyclerView;

/**
 * Holds the bottom sheet views. The caller supplies them, and nothing here looks them up.
 */
@SuppressWarnings({"unused", "UnusedReturnValue"})
public final class ProductDetailBottomSheetBinding implements ViewBinding {
  public final ConstraintLayout bottomSheet;

  public final ImageButton bottomSheetDoneButton;

  public final SellatoRecyclerView bottomSheetRecyclerView;

  public final TextView bottomSheetTitle;

  public final ConstraintLayout rootView;

  // Argument order differs from field order: done button and title come first, then the root, then
  // bottomSheet and the list. Swapping the two ConstraintLayout arguments still compiles.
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
}
