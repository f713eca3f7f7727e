package de.sellato.myposterapp.core.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the views of one album detail item. There is no bind or inflate here, so the caller
 * supplies every view through the public constructor, which does no runtime checks.
 */
public final class SharedAlbumsDetailItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View border;

  @NonNull
  public final ImageView image;

  @NonNull
  public final Group progressBarGroup;

  @NonNull
  public final ImageButton removeButton;

  public SharedAlbumsDetailItemBinding(@NonNull ConstraintLayout rootView, @NonNull View border,
      @NonNull ImageView image, @NonNull Group progressBarGroup,
      @NonNull View progressBar, @NonNull ImageButton removeButton) {
    this.rootView = rootView;
    this.border = border;
    this.image = image;
    this.progressBarGroup = progressBarGroup;
    this.removeButton = removeButton;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
