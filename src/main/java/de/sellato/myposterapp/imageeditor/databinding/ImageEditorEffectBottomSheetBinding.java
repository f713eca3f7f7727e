package de.sellato.myposterapp.imageeditor.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import de.sellato.myposterapp.core.ui.view.SellatoRecyclerView;

/**
 * Holds the views of the effect bottom sheet so callers reach the headline and list through fields
 * instead of lookups.
 */
public final class ImageEditorEffectBottomSheetBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout imageEffectBottomSheet;

  @NonNull
  public final TextView imageEffectHeadline;

  @NonNull
  public final SellatoRecyclerView imageEffectRecyclerView;

  /**
   * Every view is required to be non-null. rootView and imageEffectBottomSheet share a type, so
   * only argument order tells them apart.
   */
  public ImageEditorEffectBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout imageEffectBottomSheet, @NonNull TextView imageEffectHeadline,
      @NonNull SellatoRecyclerView imageEffectRecyclerView) {
    this.rootView = rootView;
    this.imageEffectBottomSheet = imageEffectBottomSheet;
    this.imageEffectHeadline = imageEffectHeadline;
    this.imageEffectRecyclerView = imageEffectRecyclerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
