/*
 * Binds one row of the shipping list, R.layout.shipping_item, to its four text views for delivery
 * date, description, name and price. inflate creates the row, and bind looks up those four views,
 * throwing on the first one that is absent. Unlike the other bindings in this package, the
 * constructor and rootView are public, so an instance can also be built directly from views a
 * caller already holds, without any lookups.
 */
package de.sellato.myposterapp.feature.checkout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import de.sellato.myposterapp.R;

public final class ShippingItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView deliveryDate;

    @NonNull
    public final TextView description;

    @NonNull
    public final TextView name;

    @NonNull
    public final TextView price;

    /**
     * Public and unchecked: a caller using it directly must supply the non-null views itself,
     * since nothing here verifies them.
     */
    public ShippingItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView deliveryDate,
            @NonNull TextView description, @NonNull TextView name, @NonNull TextView price) {
        this.rootView = rootView;
        this.deliveryDate = deliveryDate;
        this.description = description;
        this.name = name;
        this.price = price;
    }

    @Override
    @NonNull
    public final ConstraintLayout getRoot() {
        return rootView;
    }

  @NonNull
  public static ShippingItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShippingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false so the returned view is the row itself; attaching happens below when
    // requested and needs a non-null parent.
    View root = inflater.inflate(R.layout.shipping_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up deliveryDate, description, name and price in that order. If only price is missing, id
   * is R.id.price at the break, and its resource name appears in the message.
   */
  @NonNull
  public static ShippingItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.deliveryDate;
      TextView deliveryDate = ViewBindings.findChildViewById(rootView, id);
      if (deliveryDate == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      // Casts to ConstraintLayout, so a row root of any other type fails here with
      // ClassCastException.
      return new ShippingItemBinding((ConstraintLayout) rootView, deliveryDate, description, name,
          price);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
