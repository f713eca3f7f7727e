package de.sellato.myposterapp.feature.checkout.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

import de.sellato.myposterapp.core.ui.view.CircleMaskingFrameLayout;

/**
 * Holds the upload screen's views so they are looked up once; every field is final and set only
 * here.
 */
public final class ImageUploadActivityBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CircleMaskingFrameLayout animationContainer;

  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final ImageView conveyorImage;

  @NonNull
  public final TextView headline;

  @NonNull
  public final TextView info;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView progressCounter;

  @NonNull
  public final MaterialButton retryButton;

  @NonNull
  public final View successBackground;

  @NonNull
  public final ImageView successIcon;

  public ImageUploadActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleMaskingFrameLayout animationContainer, @NonNull MaterialButton cancelButton,
      @NonNull ImageView conveyorImage, @NonNull TextView headline, @NonNull TextView info,
      @NonNull ProgressBar progressBar, @NonNull TextView progressCounter,
      @NonNull MaterialButton retryButton, @NonNull View successBackground,
      @NonNull ImageView successIcon) {
    this.rootView = rootView;
    this.animationContainer = animationContainer;
    this.cancelButton = cancelButton;
    this.conveyorImage = conveyorImage;
    this.headline = headline;
    this.info = info;
    this.progressBar = progressBar;
    this.progressCounter = progressCounter;
    this.retryButton = retryButton;
    this.successBackground = successBackground;
    this.successIcon = successIcon;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
