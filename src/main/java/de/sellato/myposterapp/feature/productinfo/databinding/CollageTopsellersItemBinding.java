package de.sellato.myposterapp.feature.productinfo.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds an item's image and info text inside a LinearLayout root. getRoot returns that same root
 * object.
 */
public final class CollageTopsellersItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView info;

  public CollageTopsellersItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView image,
      @NonNull TextView info) {
    this.rootView = rootView;
    this.image = image;
    this.info = info;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
