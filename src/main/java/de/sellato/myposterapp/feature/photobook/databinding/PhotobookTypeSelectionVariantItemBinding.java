/*
 * Binds one variant row of the type selection, a ConstraintLayout with a format icon and name and
 * price texts, to typed references. Both inflate overloads end in bind, which looks up the three
 * children in order and throws a NullPointerException naming the first missing id. The public
 * constructor lets callers skip those lookups.
 */
package de.sellato.myposterapp.feature.photobook.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import de.sellato.myposterapp.R;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class PhotobookTypeSelectionVariantItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView formatIcon;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView price;

  /**
   * Public, so it skips bind's checks and relies on the caller to pass non-null views.
   */
  public PhotobookTypeSelectionVariantItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView formatIcon, @NonNull TextView name, @NonNull TextView price) {
    this.rootView = rootView;
    this.formatIcon = formatIcon;
    this.name = name;
    this.price = price;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotobookTypeSelectionVariantItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotobookTypeSelectionVariantItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the result the item root, so bind can run on it. The view is attached by
    // hand below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.photobook_type_selection_variant_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotobookTypeSelectionVariantItemBinding bind(@NonNull View rootView) {
    int id;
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

      // The cast fails with ClassCastException when the root is not a ConstraintLayout, and it
      // runs only after all three lookups succeed.
      return new PhotobookTypeSelectionVariantItemBinding((ConstraintLayout) rootView, formatIcon, name, price);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
