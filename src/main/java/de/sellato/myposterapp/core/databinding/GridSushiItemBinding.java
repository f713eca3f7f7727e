/*
 * Binds the grid sushi item layout, whose root is a LinearLayout. It holds that root and no child
 * views, so bind is a single cast. inflate turns the layout resource into views and hands the root
 * to bind.
 */
package de.sellato.myposterapp.core.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import de.sellato.myposterapp.R;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class GridSushiItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public GridSushiItemBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static GridSushiItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GridSushiItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the root gets the parent's layout params; attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.grid_sushi_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GridSushiItemBinding bind(@NonNull View rootView) {
    // Fails only with ClassCastException, when the view passed in is not a LinearLayout.
    return new GridSushiItemBinding((LinearLayout) rootView);
  }
}
