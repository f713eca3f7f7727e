package de.sellato.myposterapp.feature.productinfo.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Holds only the root and the production-time text. getRoot returns the ConstraintLayout passed
 * in.
 */
public final class ProductDetailShortInfoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView productionTimeView;

  public ProductDetailShortInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView productionTimeView) {
    this.rootView = rootView;
    this.productionTimeView = productionTimeView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
