/*
 * Binds the canvas_clipart_item layout, whose root is an ImageView and also the only view it
 * exposes. Because there are no child lookups, binding cannot fail with a missing-view error.
 */
package de.sellato.myposterapp.core.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import de.sellato.myposterapp.R;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class CanvasClipartItemBinding implements ViewBinding {
  @NonNull
  public final ImageView rootView;

  public CanvasClipartItemBinding(@NonNull ImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static CanvasClipartItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CanvasClipartItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the root afterwards, so the method always returns a binding of
    // the item itself. A non-null parent is required when attachToParent is true.
    View root = inflater.inflate(R.layout.canvas_clipart_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CanvasClipartItemBinding bind(@NonNull View rootView) {
    // Binding is only a cast. A root that is not an ImageView throws a ClassCastException rather
    // than the NullPointerException other bindings use.
    return new CanvasClipartItemBinding((ImageView) rootView);
  }
}
