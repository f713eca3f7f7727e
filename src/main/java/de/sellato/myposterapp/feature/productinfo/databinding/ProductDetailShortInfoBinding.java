/*
 * Holds a typed reference to the one view of the product_detail_short_info layout that needs one:
 * a TextView inside a ConstraintLayout root. The inflate overloads funnel into bind, which finds
 * productionTimeView by id and throws a NullPointerException naming that id when it is absent.
 */
package de.sellato.myposterapp.feature.productinfo.databinding;

import android.view.View;
import de.sellato.myposterapp.R;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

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

  @NonNull
  public static ProductDetailShortInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent layout params; the caller decides where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductDetailShortInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches. The branch below adds the root to parent only when asked, and
    // parent must not be null in that case.
    View root = inflater.inflate(R.layout.product_detail_short_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductDetailShortInfoBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, a break here always leaves id equal to R.id.productionTimeView.
    missingId: {
      id = R.id.productionTimeView;
      TextView productionTimeView = ViewBindings.findChildViewById(rootView, id);
      if (productionTimeView == null) {
        break missingId;
      }

      // Requires a ConstraintLayout root; any other root type throws ClassCastException here.
      return new ProductDetailShortInfoBinding((ConstraintLayout) rootView, productionTimeView);
    }
    // Builds the exception message from the resource name of the id that failed the lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
