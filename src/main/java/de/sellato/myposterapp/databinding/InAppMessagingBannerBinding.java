package de.sellato.myposterapp.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

import de.sellato.myposterapp.core.ui.view.SwipeDismissFrameLayout;

/**
 * Exposes the banner's swipe-to-dismiss root and its image view; the caller supplies all views.
 */
public final class InAppMessagingBannerBinding implements ViewBinding {
  @NonNull
  public final SwipeDismissFrameLayout rootView;

  @NonNull
  public final ImageView image;

  /**
   * Argument order is root, text, card, image, textImage; image is the fourth argument.
   */
  public InAppMessagingBannerBinding(@NonNull SwipeDismissFrameLayout rootView,
      @NonNull TextView text, @NonNull MaterialCardView card, @NonNull ImageView image,
      @NonNull TextView textImage) {
    this.rootView = rootView;
    this.image = image;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
