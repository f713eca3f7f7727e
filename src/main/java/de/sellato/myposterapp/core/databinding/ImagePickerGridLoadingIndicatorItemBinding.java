package de.sellato.myposterapp.core.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Wraps only the root FrameLayout. The layout exposes no child views.
 */
public final class ImagePickerGridLoadingIndicatorItemBinding implements ViewBinding {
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
}
