package de.sellato.myposterapp.core.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ImagePickerHeaderItemBinding implements ViewBinding {
  @NonNull public final LinearLayout rootView;

  @NonNull public final TextView headline;

  @NonNull public final TextView info;

  @NonNull public final TextView subline;

  /**
   * headline, info and subline are all TextViews, so the compiler does not check their order. It
   * must be headline, info, subline.
   */
  public ImagePickerHeaderItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView headline, @NonNull TextView info, @NonNull TextView subline) {
    this.rootView = rootView;
    this.headline = headline;
    this.info = info;
    this.subline = subline;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
