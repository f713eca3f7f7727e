/*
 * Binds the image picker grid's loading indicator item, whose root is a FrameLayout. bind looks up
 * no children and only casts the root, so the binding exposes that root alone. inflate turns the
 * layout resource into views and then calls bind.
 */
package de.sellato.myposterapp.core.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import de.sellato.myposterapp.R;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ImagePickerGridLoadingIndicatorItemBinding implements ViewBinding {
  /**
   * Only field; getRoot returns it as a plain View.
   */
  @NonNull
  public final FrameLayout rootView;

  public ImagePickerGridLoadingIndicatorItemBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ImagePickerGridLoadingIndicatorItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImagePickerGridLoadingIndicatorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only supplies layout params; with attachToParent true
    // the view is added next, which needs a non-null parent.
    View root = inflater.inflate(R.layout.image_picker_grid_loading_indicator_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImagePickerGridLoadingIndicatorItemBinding bind(@NonNull View rootView) {
    // The single cast is the only check; a root that is not a FrameLayout makes it throw
    // ClassCastException.
    return new ImagePickerGridLoadingIndicatorItemBinding((FrameLayout) rootView);
  }
}
