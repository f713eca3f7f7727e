package de.sellato.myposterapp.core.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * The whole item is one TextView, which serves as its root.
 */
public final class PhotoboxNoBorderItemBinding implements ViewBinding {
  @NonNull public final TextView rootView;

  public PhotoboxNoBorderItemBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
