/*
 * Binds the calendar format variant row layout to typed references for its icon, name and price
 * views. inflate creates the view tree and delegates to bind. bind looks up each child by ID and
 * either returns a complete binding or throws.
 */
package de.sellato.myposterapp.feature.productinfo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.sellato.myposterapp.R;

public final class CalendarFormatSelectionVariantItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView formatIcon;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView price;

  private CalendarFormatSelectionVariantItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView formatIcon, @NonNull TextView name, @NonNull TextView price) {
    this.rootView = rootView;
    this.formatIcon = formatIcon;
    this.name = name;
    this.price = price;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarFormatSelectionVariantItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no layout params from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarFormatSelectionVariantItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. The parent only supplies layout params, and attaching is
    // done by hand below so that bind always gets the row root.
    View root = inflater.inflate(R.layout.calendar_format_selection_variant_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarFormatSelectionVariantItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so a break leaves id naming the first view
    // that was not found.
    missingId: {
      id = R.id.formatIcon;
      ImageView formatIcon = ViewBindings.findChildViewById(rootView, id);
      if (formatIcon == null) {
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

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new CalendarFormatSelectionVariantItemBinding((ConstraintLayout) rootView, formatIcon, name, price);
    }
    // getResourceName yields the full package:type/entry name, which makes the error point to the
    // exact view. For example, a missing price view reports the price ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
