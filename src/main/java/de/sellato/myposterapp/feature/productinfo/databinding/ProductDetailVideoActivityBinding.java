package de.sellato.myposterapp.feature.productinfo.databinding;

import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.youtube.player.YouTubePlayerView;

/**
 * Holds the video screen's close button and player view. getRoot returns the ConstraintLayout.
 */
public final class ProductDetailVideoActivityBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final YouTubePlayerView playerView;

  /**
   * All three are required. None may be null.
   */
  public ProductDetailVideoActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton closeButton, @NonNull YouTubePlayerView playerView) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.playerView = playerView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
