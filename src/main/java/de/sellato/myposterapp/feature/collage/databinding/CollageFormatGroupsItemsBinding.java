/*
 * Binds one item of the collage format-groups list: a ConstraintLayout root with a name TextView
 * and a selectionDivider view. bind looks up both children by ID in that order and throws a
 * NullPointerException naming the first one that is absent; the inflate overloads inflate the
 * layout detached, attach it only on request, then call bind.
 */
package de.sellato.myposterapp.feature.collage.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import de.sellato.myposterapp.R;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class CollageFormatGroupsItemsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView name;

  @NonNull
  public final View selectionDivider;

  public CollageFormatGroupsItemsBinding(@NonNull ConstraintLayout rootView, @NonNull TextView name,
      @NonNull View selectionDivider) {
    this.rootView = rootView;
    this.name = name;
    this.selectionDivider = selectionDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CollageFormatGroupsItemsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CollageFormatGroupsItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.collage_format_groups_items, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CollageFormatGroupsItemsBinding bind(@NonNull View rootView) {
    // id is updated before each lookup, so when a break leaves the block it still holds the ID of
    // the view that was missing.
    int id;
    missingId: {
      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }
      id = R.id.selectionDivider;
      View selectionDivider = ViewBindings.findChildViewById(rootView, id);
      if (selectionDivider == null) {
        break missingId;
      }

      return new CollageFormatGroupsItemsBinding((ConstraintLayout) rootView, name, selectionDivider);
    }
    // Example: with name present but selectionDivider absent, the second lookup breaks with id set
    // to R.id.selectionDivider, and that resource's name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
