package de.sellato.myposterapp.core.ui.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for the image fit overlay, a LinearLayout holding an icon and a text. The root and
 * imageFitOverlay are passed as separate arguments.
 */
public final class ImageFitOverlayBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout imageFitOverlay;

  @NonNull
  public final ImageView imageFitOverlayIcon;

  @NonNull
  public final TextView imageFitOverlayText;

  public ImageFitOverlayBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout imageFitOverlay, @NonNull ImageView imageFitOverlayIcon,
      @NonNull TextView imageFitOverlayText) {
    this.rootView = rootView;
    this.imageFitOverlay = imageFitOverlay;
    this.imageFitOverlayIcon = imageFitOverlayIcon;
    this.imageFitOverlayText = imageFitOverlayText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
