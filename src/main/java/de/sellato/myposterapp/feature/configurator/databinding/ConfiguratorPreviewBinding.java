/*
 * Holds typed references to the configurator preview layout: a ConstraintLayout root and seven
 * required children, among them a ViewPager2, a CircularProgressIndicator, three ImageViews, a
 * ConstraintLayout and a TextView. ConfiguratorMainBinding binds it on its previewContainer child,
 * and inflate builds R.layout.configurator_preview directly. bind checks the children in a fixed
 * order and throws a NullPointerException naming the first missing ID.
 */
package de.sellato.myposterapp.feature.configurator.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import de.sellato.myposterapp.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.progressindicator.CircularProgressIndicator;

public final class ConfiguratorPreviewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Typed as ImageView, so any ImageView subclass under this ID satisfies bind.
   */
  @NonNull
  public final ImageView editorButton;

  @NonNull
  public final ViewPager2 framePreviewViewPager;

  @NonNull
  public final ImageView previewImage;

  @NonNull
  public final CircularProgressIndicator previewProgressBar;

  /**
   * toastIcon and toastMessage are looked up from the root, not from this layout, so bind does not
   * require them to sit inside it.
   */
  @NonNull
  public final ConstraintLayout previewToast;

  @NonNull
  public final ImageView toastIcon;

  @NonNull
  public final TextView toastMessage;

  /**
   * Stores each argument unchanged; bind supplies them in declaration order.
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

  @NonNull
  public static ConfiguratorPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfiguratorPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater returns the inflated root; attaching afterwards needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.configurator_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfiguratorPreviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups stop at the first miss: if editorButton is present and both previewToast and
      // toastMessage are absent, previewToast is reported.
      id = R.id.editorButton;
      ImageView editorButton = ViewBindings.findChildViewById(rootView, id);
      if (editorButton == null) {
        break missingId;
      }
      id = R.id.framePreviewViewPager;
      ViewPager2 framePreviewViewPager = ViewBindings.findChildViewById(rootView, id);
      if (framePreviewViewPager == null) {
        break missingId;
      }
      id = R.id.previewImage;
      ImageView previewImage = ViewBindings.findChildViewById(rootView, id);
      if (previewImage == null) {
        break missingId;
      }
      id = R.id.previewProgressBar;
      CircularProgressIndicator previewProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (previewProgressBar == null) {
        break missingId;
      }
      id = R.id.previewToast;
      ConstraintLayout previewToast = ViewBindings.findChildViewById(rootView, id);
      if (previewToast == null) {
        break missingId;
      }
      id = R.id.toastIcon;
      ImageView toastIcon = ViewBindings.findChildViewById(rootView, id);
      if (toastIcon == null) {
        break missingId;
      }
      id = R.id.toastMessage;
      TextView toastMessage = ViewBindings.findChildViewById(rootView, id);
      if (toastMessage == null) {
        break missingId;
      }

      // Reached only once all seven children are found; the cast throws ClassCastException for a
      // root that is not a ConstraintLayout.
      return new ConfiguratorPreviewBinding((ConstraintLayout) rootView, editorButton, framePreviewViewPager, previewImage, previewProgressBar, previewToast, toastIcon, toastMessage);
    }
    // When called from ConfiguratorMainBinding.bind, this exception propagates out of that call
    // too, carrying this section's missing ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
