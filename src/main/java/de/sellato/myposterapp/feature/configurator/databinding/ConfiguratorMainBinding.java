package de.sellato.myposterapp.feature.configurator.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

import de.sellato.myposterapp.core.ui.view.IndefinitePagerIndicator;

/**
 * Holds the main configurator screen. The preview, image-mode and frame-mode views are reached
 * through their nested bindings, not directly here.
 */
public final class ConfiguratorMainBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final MaterialButton arButton;

  @NonNull
  public final FrameLayout contentContainer;

  @NonNull
  public final ConfiguratorFrameModeBinding frameModeContainer;

  @NonNull
  public final IndefinitePagerIndicator framePreviewTabs;

  @NonNull
  public final ConfiguratorImageModeBinding imageModeContainer;

  @NonNull
  public final TextView offlineHint;

  @NonNull
  public final ConfiguratorPreviewBinding previewContainer;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * rootView and scrollView are both NestedScrollView and are passed separately. Swapping them
   * compiles, and getRoot then returns whichever came first.
   */
  public ConfiguratorMainBinding(@NonNull NestedScrollView rootView,
      @NonNull MaterialButton arButton, @NonNull FrameLayout contentContainer,
      @NonNull ConfiguratorFrameModeBinding frameModeContainer,
      @NonNull IndefinitePagerIndicator framePreviewTabs,
      @NonNull ConfiguratorImageModeBinding imageModeContainer, @NonNull TextView offlineHint,
      @NonNull ConfiguratorPreviewBinding previewContainer, @NonNull NestedScrollView scrollView) {
    this.rootView = rootView;
    this.arButton = arButton;
    this.contentContainer = contentContainer;
    this.frameModeContainer = frameModeContainer;
    this.framePreviewTabs = framePreviewTabs;
    this.imageModeContainer = imageModeContainer;
    this.offlineHint = offlineHint;
    this.previewContainer = previewContainer;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
