/*
 * Binds the frames category header row layout, whose root is a ConstraintLayout. bind only casts
 * the root and looks up no children, so the root is the one reference this binding holds. inflate
 * turns the layout resource into views and then calls bind.
 */
package de.sellato.myposterapp.core.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import de.sellato.myposterapp.R;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class FramesCategoryHeaderItemBinding implements ViewBinding {
  /**
   * Sole field; getRoot returns it typed as View.
   */
  @NonNull
  public final ConstraintLayout rootView;

  public FramesCategoryHeaderItemBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FramesCategoryHeaderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FramesCategoryHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params; attachToParent true adds the view afterwards and needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.frames_category_header_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FramesCategoryHeaderItemBinding bind(@NonNull View rootView) {
    // No child lookups can fail; only a root that is not a ConstraintLayout makes this cast throw.
    return new FramesCategoryHeaderItemBinding((ConstraintLayout) rootView);
  }
}
