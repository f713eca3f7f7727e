/*
 * Wraps the color_selector_no_color_item layout, whose root is a single TextView. inflate creates
 * the layout, and bind casts the root without looking up any child.
 */
package de.sellato.myposterapp.core.ui.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import de.sellato.myposterapp.R;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ColorSelectorNoColorItemBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  public ColorSelectorNoColorItemBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ColorSelectorNoColorItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's layout_ attributes have no parent to be resolved against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ColorSelectorNoColorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must not be null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.color_selector_no_color_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ColorSelectorNoColorItemBinding bind(@NonNull View rootView) {
    // Throws ClassCastException if the given root is not a TextView.
    return new ColorSelectorNoColorItemBinding((TextView) rootView);
  }
}
