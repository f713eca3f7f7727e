package de.sellato.myposterapp.feature.photobook.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * Holds one sorting header item's views. They come from the caller, and none are checked for null.
 */
public final class PhotobookImageSortingHeaderItemBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final TextView headline;

  public final TextView info;

  public PhotobookImageSortingHeaderItemBinding(LinearLayout rootView,
      TextView headline, TextView info) {
    this.rootView = rootView;
    this.headline = headline;
    this.info = info;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
