package de.sellato.myposterapp.core.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import de.sellato.myposterapp.core.ui.view.shimmer.ShimmerImageView;

/**
 * The public constructor does no lookup and no null check. Callers must find the row's three views
 * themselves and pass them non-null, as the annotations expect.
 */
public final class CanvasImagePoolImageItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ShimmerImageView imageView;

  @NonNull
  public final ImageView removeButton;

  @NonNull
  public final TextView usagesTextView;

  /**
   * Arguments go straight into fields, so a wrong or null view only shows up when the field is
   * used.
   */
  public CanvasImagePoolImageItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShimmerImageView imageView, @NonNull ImageView removeButton,
      @NonNull TextView usagesTextView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.removeButton = removeButton;
    this.usagesTextView = usagesTextView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
