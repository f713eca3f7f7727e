/*
 * Binds the quantity item, a LinearLayout with a quantity text and a unit text, to typed fields;
 * inflate builds the view and bind looks up both children or throws.
 */
package de.sellato.myposterapp.feature.photobox.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import de.sellato.myposterapp.R;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class PhotoboxQuantityItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView quantity;

  @NonNull
  public final TextView unit;

  public PhotoboxQuantityItemBinding(@NonNull LinearLayout rootView, @NonNull TextView quantity,
      @NonNull TextView unit) {
    this.rootView = rootView;
    this.quantity = quantity;
    this.unit = unit;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoboxQuantityItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoboxQuantityItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against the parent for layout params without attaching; attachToParent true then
    // adds the view and requires a non-null parent.
    View root = inflater.inflate(R.layout.photobox_quantity_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoboxQuantityItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // quantity is checked before unit, so the error names quantity when both are missing.
      id = R.id.quantity;
      TextView quantity = ViewBindings.findChildViewById(rootView, id);
      if (quantity == null) {
        break missingId;
      }
      id = R.id.unit;
      TextView unit = ViewBindings.findChildViewById(rootView, id);
      if (unit == null) {
        break missingId;
      }

      // Built only when both texts exist; the root must be a LinearLayout for this cast.
      return new PhotoboxQuantityItemBinding((LinearLayout) rootView, quantity, unit);
    }
    // id holds the failed lookup's id, which is turned into its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
