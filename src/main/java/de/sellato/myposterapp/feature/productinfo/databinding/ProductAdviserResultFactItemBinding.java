/*
 * Binds the product adviser fact item layout, a LinearLayout root with a single fact TextView.
 * Both inflate forms end in bind, which looks up the text view and throws if it is missing.
 */
package de.sellato.myposterapp.feature.productinfo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.sellato.myposterapp.R;

public final class ProductAdviserResultFactItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView fact;

  private ProductAdviserResultFactItemBinding(@NonNull LinearLayout rootView, @NonNull TextView fact) {
    this.rootView = rootView;
    this.fact = fact;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductAdviserResultFactItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent and false yields a detached root without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductAdviserResultFactItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params here. It receives the view only when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.product_adviser_result_fact_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductAdviserResultFactItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set first so the failure path can turn it into a resource name.
      id = R.id.fact;
      TextView fact = ViewBindings.findChildViewById(rootView, id);
      if (fact == null) {
        break missingId;
      }

      return new ProductAdviserResultFactItemBinding((LinearLayout) rootView, fact);
    }
    // Reached only when the fact view is missing. It throws NullPointerException with the full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
