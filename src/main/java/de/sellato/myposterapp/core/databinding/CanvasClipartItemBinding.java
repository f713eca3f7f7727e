package de.sellato.myposterapp.core.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * The root ImageView is the whole item. With no inflate or bind here, callers wrap a view they
 * already hold.
 */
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
}
