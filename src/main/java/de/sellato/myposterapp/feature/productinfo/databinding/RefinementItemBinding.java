/*
 * Holds typed references to the views of the refinement_item layout: a LinearLayout root with a
 * name TextView and a RefinementView. The inflate overloads hand the inflated root to bind. bind
 * looks up name and then refinementView, building the binding when both are found and otherwise
 * throwing a NullPointerException with the first missing id's resource name.
 */
package de.sellato.myposterapp.feature.productinfo.databinding;

import android.view.View;
import de.sellato.myposterapp.R;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import de.sellato.myposterapp.core.ui.view.canvas.RefinementView;

public final class RefinementItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView name;

  @NonNull
  public final RefinementView refinementView;

  public RefinementItemBinding(@NonNull LinearLayout rootView, @NonNull TextView name,
      @NonNull RefinementView refinementView) {
    this.rootView = rootView;
    this.name = name;
    this.refinementView = refinementView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static RefinementItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment. The caller adds the root wherever it belongs.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RefinementItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the layout params here; the branch below does the attaching and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.refinement_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RefinementItemBinding bind(@NonNull View rootView) {
    int id;
    // name is checked before refinementView. When both are missing, only R.id.name is reported,
    // because the first break skips the second lookup.
    missingId: {
      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.refinementView;
      RefinementView refinementView = ViewBindings.findChildViewById(rootView, id);
      if (refinementView == null) {
        break missingId;
      }

      // Requires a LinearLayout root; a different root type throws ClassCastException once both
      // children are found.
      return new RefinementItemBinding((LinearLayout) rootView, name, refinementView);
    }
    // Reached through a break with id holding the view that was not found. It is resolved to its
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
