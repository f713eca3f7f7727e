/*
 * Inflates and binds a format group list item. bind checks that divider, name and selectedState
 * exist, in that order, before building the binding. A missing one throws NullPointerException
 * with its resource name.
 */
package de.sellato.myposterapp.core.ui.databinding;

import android.view.View;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import de.sellato.myposterapp.R;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class FormatGroupItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView name;

  public FormatGroupItemBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull TextView name, @NonNull View selectedState) {
    this.rootView = rootView;
    this.name = name;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FormatGroupItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormatGroupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.format_group_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the item's root, not on the parent, because inflate was called with
    // attachToRoot false.
    return bind(root);
  }

  @NonNull
  public static FormatGroupItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // divider is looked up first, so a layout missing both it and name reports divider.
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }
      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }
      id = R.id.selectedState;
      View selectedState = ViewBindings.findChildViewById(rootView, id);
      if (selectedState == null) {
        break missingId;
      }

      // All three lookups succeeded; the root must be a ConstraintLayout or the cast throws.
      return new FormatGroupItemBinding((ConstraintLayout) rootView, divider, name, selectedState);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
