/*
 * Wraps the photobox no-border item layout, whose root is a single TextView, so binding needs no
 * child lookups.
 */
package de.sellato.myposterapp.core.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import de.sellato.myposterapp.R;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class PhotoboxNoBorderItemBinding implements ViewBinding {
  @NonNull public final TextView rootView;

  public PhotoboxNoBorderItemBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoboxNoBorderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoboxNoBorderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false in the inflater call; the root is added to parent separately when
    // requested, and bind gets the TextView root either way.
    View root = inflater.inflate(R.layout.photobox_no_border_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoboxNoBorderItemBinding bind(@NonNull View rootView) {
    // Binding is only a cast; a root that is not a TextView throws ClassCastException here.
    return new PhotoboxNoBorderItemBinding((TextView) rootView);
  }
}
