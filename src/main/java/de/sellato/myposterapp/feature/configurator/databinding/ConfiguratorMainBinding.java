/*
 * Binds the configurator main layout, a NestedScrollView root, and assembles three nested bindings
 * from it: frame mode, image mode and preview. bind finds each child in turn. For the three
 * container children it calls the nested binding's own bind on that child, so one call checks the
 * whole tree. Any missing ID, at this level or inside a nested section, ends the call with a
 * NullPointerException naming that ID.
 */
package de.sellato.myposterapp.feature.configurator.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import de.sellato.myposterapp.R;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

import de.sellato.myposterapp.core.ui.view.IndefinitePagerIndicator;

public final class ConfiguratorMainBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final MaterialButton arButton;

  @NonNull
  public final FrameLayout contentContainer;

  /**
   * A nested binding rather than a view; its root is the frameModeContainer child found in bind.
   */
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

  /**
   * Looked up by its own ID beneath the root, so it is a different object from rootView even
   * though both are NestedScrollViews.
   */
  @NonNull
  public final NestedScrollView scrollView;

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

  @NonNull
  public static ConfiguratorMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfiguratorMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater returns the inflated root; attaching when requested needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.configurator_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfiguratorMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.arButton;
      MaterialButton arButton = ViewBindings.findChildViewById(rootView, id);
      if (arButton == null) {
        break missingId;
      }
      id = R.id.contentContainer;
      FrameLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }
      id = R.id.frameModeContainer;
      // Kept as a plain View because its children are bound by ConfiguratorFrameModeBinding.bind
      // on the next line.
      View frameModeContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameModeContainer == null) {
        break missingId;
      }
      // This nested bind runs before later IDs here are checked: if frameModeContainer lacks one
      // of its fourteen children, that inner ID is reported even when framePreviewTabs is also
      // missing.
      ConfiguratorFrameModeBinding binding_frameModeContainer = ConfiguratorFrameModeBinding.bind(frameModeContainer);
      id = R.id.framePreviewTabs;
      IndefinitePagerIndicator framePreviewTabs = ViewBindings.findChildViewById(rootView, id);
      if (framePreviewTabs == null) {
        break missingId;
      }
      id = R.id.imageModeContainer;
      View imageModeContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageModeContainer == null) {
        break missingId;
      }
      ConfiguratorImageModeBinding binding_imageModeContainer = ConfiguratorImageModeBinding.bind(imageModeContainer);
      id = R.id.offlineHint;
      TextView offlineHint = ViewBindings.findChildViewById(rootView, id);
      if (offlineHint == null) {
        break missingId;
      }
      id = R.id.previewContainer;
      View previewContainer = ViewBindings.findChildViewById(rootView, id);
      if (previewContainer == null) {
        break missingId;
      }
      // Same pattern for the preview section; its bind throws for a missing child of the preview
      // container before scrollView is checked.
      ConfiguratorPreviewBinding binding_previewContainer = ConfiguratorPreviewBinding.bind(previewContainer);
      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // The root cast comes last and throws ClassCastException if the root is not a
      // NestedScrollView.
      return new ConfiguratorMainBinding((NestedScrollView) rootView, arButton, contentContainer, binding_frameModeContainer, framePreviewTabs, binding_imageModeContainer, offlineHint, binding_previewContainer, scrollView);
    }
    // Only IDs checked at this level reach here; failures inside the three nested binds throw from
    // those methods with the same message format.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
