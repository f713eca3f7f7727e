package de.sellato.myposterapp.core.ui.databinding;

import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import de.sellato.myposterapp.core.ui.view.CustomEditText;

/**
 * The root is a plain View, so getRoot offers no layout-specific API without a cast. The binding
 * holds the caption edit text, its container, and the image fit overlay with its icon and text.
 */
public final class PhotoboxPhotoBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final CustomEditText editText;

  @NonNull
  public final LinearLayout photoboxImageFitOverlay;

  @NonNull
  public final ImageView photoboxImageFitOverlayIcon;

  @NonNull
  public final TextView photoboxImageFitOverlayText;

  @NonNull
  public final FrameLayout textContainer;

  public PhotoboxPhotoBinding(@NonNull View rootView, @NonNull CustomEditText editText,
      @NonNull ImageView previewImage, @NonNull ViewStub previewVideoStub,
      @NonNull LinearLayout photoboxImageFitOverlay,
      @NonNull ImageView photoboxImageFitOverlayIcon,
      @NonNull TextView photoboxImageFitOverlayText, @NonNull FrameLayout textContainer) {
    this.rootView = rootView;
    this.editText = editText;
    this.photoboxImageFitOverlay = photoboxImageFitOverlay;
    this.photoboxImageFitOverlayIcon = photoboxImageFitOverlayIcon;
    this.photoboxImageFitOverlayText = photoboxImageFitOverlayText;
    this.textContainer = textContainer;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
