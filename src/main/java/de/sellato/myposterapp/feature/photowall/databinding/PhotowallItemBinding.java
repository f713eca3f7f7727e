package de.sellato.myposterapp.feature.photowall.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import de.sellato.myposterapp.feature.photowall.PhotowallView;
import de.sellato.myposterapp.feature.photowall.ScaleView;

/**
 * Has no inflate or bind. The caller creates the views itself and must pass all of them, non-null,
 * to the public constructor.
 */
public final class PhotowallItemBinding implements ViewBinding {
  /**
   * Public here, and getRoot returns it typed only as View.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ScaleView heightScale;

  @NonNull
  public final PhotowallView photowallView;

  @NonNull
  public final FrameLayout photowallViewContainer;

  @NonNull
  public final ScaleView widthScale;

  public PhotowallItemBinding(@NonNull ConstraintLayout rootView, @NonNull ScaleView heightScale,
      @NonNull PhotowallView photowallView, @NonNull FrameLayout photowallViewContainer,
      @NonNull ScaleView widthScale) {
    this.rootView = rootView;
    this.heightScale = heightScale;
    this.photowallView = photowallView;
    this.photowallViewContainer = photowallViewContainer;
    this.widthScale = widthScale;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
