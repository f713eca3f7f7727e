/*
 * Binds the product_detail_frame_info layout, a ConstraintLayout root, to its single required
 * TextView, frameInfoText; bind throws a NullPointerException naming that ID if it is absent.
 */
package de.sellato.myposterapp.feature.productinfo.databinding;

import android.view.View;
import de.sellato.myposterapp.R;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

@SuppressWarnings({"unused", "UnusedReturnValue"})
public final class ProductDetailFrameInfoBinding implements ViewBinding {
  public final TextView frameInfoText;

  // Public and typed as ConstraintLayout, but getRoot returns it only as View.
  public final ConstraintLayout rootView;

  // Public, so an instance can be built without bind's null check.
  public ProductDetailFrameInfoBinding(ConstraintLayout rootView, TextView frameInfoText) {
    this.rootView = rootView;
    this.frameInfoText = frameInfoText;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductDetailFrameInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductDetailFrameInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; addView needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.product_detail_frame_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductDetailFrameInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.frameInfoText;
      TextView frameInfoText = ViewBindings.findChildViewById(rootView, id);
      if (frameInfoText == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only after frameInfoText was found; another root type
      // throws ClassCastException here.
      return new ProductDetailFrameInfoBinding((ConstraintLayout) rootView, frameInfoText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
