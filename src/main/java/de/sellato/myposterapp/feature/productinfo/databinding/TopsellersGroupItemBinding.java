/*
 * Wraps the topsellers_group_item layout, whose only bound view is its CollapsingBox root, so bind
 * performs no child lookups and cannot report a missing id.
 */
package de.sellato.myposterapp.feature.productinfo.databinding;

import android.view.View;
import de.sellato.myposterapp.R;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import de.sellato.myposterapp.core.ui.view.CollapsingBox;

public final class TopsellersGroupItemBinding implements ViewBinding {
  @NonNull
  public final CollapsingBox rootView;

  /**
   * Takes only the root; there are no child fields to fill.
   */
  public TopsellersGroupItemBinding(@NonNull CollapsingBox rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static TopsellersGroupItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, leaving placement to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopsellersGroupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by the branch below, which requires a non-null parent when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.topsellers_group_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopsellersGroupItemBinding bind(@NonNull View rootView) {
    // The cast is the only check: a root that is not a CollapsingBox throws ClassCastException,
    // and nothing else can fail here.
    return new TopsellersGroupItemBinding((CollapsingBox) rootView);
  }
}
