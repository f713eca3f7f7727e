package de.sellato.myposterapp.core.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import de.sellato.myposterapp.core.ui.view.SellatoRecyclerView;

/**
 * Holds the dialog's ConstraintLayout root and its recycler view. Both come from the caller and
 * are never looked up here.
 */
public final class PhotoClusteringImageSeriesSelectionDialogBinding implements ViewBinding {
  @NonNull public final ConstraintLayout rootView;

  @NonNull public final SellatoRecyclerView recyclerView;

  public PhotoClusteringImageSeriesSelectionDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull SellatoRecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
