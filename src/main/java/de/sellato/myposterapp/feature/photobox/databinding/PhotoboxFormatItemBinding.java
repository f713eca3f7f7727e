package de.sellato.myposterapp.feature.photobox.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for a format item: an image and a name inside a ConstraintLayout root.
 */
public final class PhotoboxFormatItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView name;

  /**
   * Unlike the other item bindings here, this constructor takes the root last.
   */
  public PhotoboxFormatItemBinding(@NonNull ImageView image, @NonNull TextView name,
      @NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
    this.image = image;
    this.name = name;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
