package de.sellato.myposterapp.feature.productinfo.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the frame info text and its root. The caller supplies both.
 */
@SuppressWarnings({"unused", "UnusedReturnValue"})
public final class ProductDetailFrameInfoBinding implements ViewBinding {
  public final TextView frameInfoText;

  public final ConstraintLayout rootView;

  // Both views are stored unchecked, and the root is exposed only as View.
  public ProductDetailFrameInfoBinding(ConstraintLayout rootView, TextView frameInfoText) {
    this.rootView = rootView;
    this.frameInfoText = frameInfoText;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
