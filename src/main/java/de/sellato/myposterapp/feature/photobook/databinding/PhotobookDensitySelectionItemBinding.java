package de.sellato.myposterapp.feature.photobook.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Holds one density selection item's views. The caller supplies views already looked up, and
 * nothing here checks them for null.
 */
public final class PhotobookDensitySelectionItemBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final TextView info;

  public final TextView name;

  public final TextView price;

  public PhotobookDensitySelectionItemBinding(ConstraintLayout rootView,
      TextView info, TextView name, TextView price) {
    this.rootView = rootView;
    this.info = info;
    this.name = name;
    this.price = price;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
