/*
 * Wraps a layout whose root is itself a ShapeImageView, exposing that one view twice, as rootView
 * and as image. inflate builds R.layout.color_item and passes the root to bind, which does no id
 * lookup.
 */
package de.sellato.myposterapp.core.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import de.sellato.myposterapp.R;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import de.sellato.myposterapp.core.ui.view.ShapeImageView;

public final class ColorItemBinding implements ViewBinding {
  @NonNull
  public final ShapeImageView rootView;

  @NonNull
  public final ShapeImageView image;

  public ColorItemBinding(@NonNull ShapeImageView rootView, @NonNull ShapeImageView image) {
    this.rootView = rootView;
    this.image = image;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ColorItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ColorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.color_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ColorItemBinding bind(@NonNull View rootView) {
    // There is no child search: the root is cast directly, so a root of another class throws
    // ClassCastException and there is no missing-view error path. image and rootView end up as the
    // same object.
    ShapeImageView image = (ShapeImageView) rootView;
    return new ColorItemBinding((ShapeImageView) rootView, image);
  }
}
