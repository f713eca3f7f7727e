/*
 * Binds the photobook density selection item layout. inflate builds the view tree, and bind looks
 * up its info, name and price TextViews by id and wraps them with the root ConstraintLayout. A
 * missing child raises a NullPointerException that names its resource.
 */
package de.sellato.myposterapp.feature.photobook.databinding;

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

  @NonNull
  public static PhotobookDensitySelectionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotobookDensitySelectionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, so it returns the layout's own root rather than
    // parent, which is what bind expects; attaching is done by hand below.
    View root = inflater.inflate(R.layout.photobook_density_selection_item, parent, false);
    if (attachToParent) {
      // Passing attachToParent as true with a null parent fails here with a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotobookDensitySelectionItemBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this block with id still set to that view's id, reaching the
    // error path below.
    missingId: {
      id = R.id.info;
      TextView info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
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

      return new PhotobookDensitySelectionItemBinding((ConstraintLayout) rootView, info, name, price);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
