package de.sellato.myposterapp.core.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * The root TextView is the whole item, so it has no further child fields.
 */
public final class ImagePickerSectionHeadlineItemBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  public ImagePickerSectionHeadlineItemBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
