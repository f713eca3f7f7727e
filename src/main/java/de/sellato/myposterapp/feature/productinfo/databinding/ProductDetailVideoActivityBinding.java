/*
 * Holds typed references to the views of the product_detail_video_activity layout: a close
 * ImageButton and a YouTubePlayerView inside a ConstraintLayout root. Both inflate overloads end
 * in bind. bind looks up the close button and then the player view, returning the binding only
 * when both are found, and otherwise throws a NullPointerException naming the first missing id.
 */
package de.sellato.myposterapp.feature.productinfo.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import de.sellato.myposterapp.R;

import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.youtube.player.YouTubePlayerView;

public final class ProductDetailVideoActivityBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final YouTubePlayerView playerView;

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

  @NonNull
  public static ProductDetailVideoActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent. The root is detached and has no container-specific layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductDetailVideoActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; the branch below adds the root to parent when requested.
    // That step requires parent to be non-null.
    View root = inflater.inflate(R.layout.product_detail_video_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductDetailVideoActivityBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks out with id set to the view just searched. For example, a missing
    // playerView leaves id equal to R.id.playerView after the close button check has passed.
    missingId: {
      id = R.id.closeButton;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }
      id = R.id.playerView;
      YouTubePlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      // Requires a ConstraintLayout root; another root type throws ClassCastException here.
      return new ProductDetailVideoActivityBinding((ConstraintLayout) rootView, closeButton, playerView);
    }
    // Turns the failing id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
