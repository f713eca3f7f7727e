package de.sellato.myposterapp.feature.configurator.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.progressindicator.CircularProgressIndicator;

/**
 * Holds the preview area: the image, the frame preview pager, a progress indicator, and an inline
 * toast made of a layout, an icon and a message.
 */
public final class ConfiguratorPreviewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView editorButton;

  @NonNull
  public final ViewPager2 framePreviewViewPager;

  @NonNull
  public final ImageView previewImage;

  @NonNull
  public final CircularProgressIndicator previewProgressBar;

  @NonNull
  public final ConstraintLayout previewToast;

  @NonNull
  public final ImageView toastIcon;

  @NonNull
  public final TextView toastMessage;

  /**
   * editorButton, previewImage and toastIcon are all ImageView, and rootView and previewToast are
   * both ConstraintLayout, so swaps among them compile without error.
   */
  public ConfiguratorPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView editorButton, @NonNull ViewPager2 framePreviewViewPager,
      @NonNull ImageView previewImage, @NonNull CircularProgressIndicator previewProgressBar,
      @NonNull ConstraintLayout previewToast, @NonNull ImageView toastIcon,
      @NonNull TextView toastMessage) {
    this.rootView = rootView;
    this.editorButton = editorButton;
    this.framePreviewViewPager = framePreviewViewPager;
    this.previewImage = previewImage;
    this.previewProgressBar = previewProgressBar;
    this.previewToast = previewToast;
    this.toastIcon = toastIcon;
    this.toastMessage = toastMessage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
