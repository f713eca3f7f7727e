/*
 * Binds the image-upload screen layout: a ConstraintLayout root holding ten required child views,
 * among them an animation container, two MaterialButtons, a progress bar with a counter, and
 * success visuals. bind looks each child up by resource ID in a fixed order and builds the binding
 * only when all ten are found; the first missing one stops the search and is reported by name in a
 * NullPointerException. Both inflate overloads inflate the layout detached, optionally add it to
 * the parent, then hand it to bind.
 */
package de.sellato.myposterapp.feature.checkout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import de.sellato.myposterapp.R;

import de.sellato.myposterapp.core.ui.view.CircleMaskingFrameLayout;

public final class ImageUploadActivityBinding implements ViewBinding {
  /**
   * rootView is the layout's own root, returned by getRoot; the ten fields below are views found
   * beneath it by ID.
   */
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
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageUploadActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageUploadActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; attaching afterwards through addView keeps root pointing at the
    // inflated layout instead of at the parent.
    View root = inflater.inflate(R.layout.image_upload_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageUploadActivityBinding bind(@NonNull View rootView) {
    // id is assigned before every lookup, so after a break it still names the view that was not
    // found.
    int id;
    // Each failed lookup breaks out of this labeled block and skips the constructor call; only a
    // run in which all ten lookups succeed reaches the return.
    missingId: {
      id = R.id.animationContainer;
      // A null result here means no view with this ID was found under the root.
      CircleMaskingFrameLayout animationContainer = ViewBindings.findChildViewById(rootView, id);
      if (animationContainer == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      MaterialButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.conveyorImage;
      ImageView conveyorImage = ViewBindings.findChildViewById(rootView, id);
      if (conveyorImage == null) {
        break missingId;
      }

      id = R.id.headline;
      TextView headline = ViewBindings.findChildViewById(rootView, id);
      if (headline == null) {
        break missingId;
      }

      id = R.id.info;
      TextView info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progressCounter;
      TextView progressCounter = ViewBindings.findChildViewById(rootView, id);
      if (progressCounter == null) {
        break missingId;
      }

      id = R.id.retryButton;
      MaterialButton retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      id = R.id.successBackground;
      View successBackground = ViewBindings.findChildViewById(rootView, id);
      if (successBackground == null) {
        break missingId;
      }

      id = R.id.successIcon;
      ImageView successIcon = ViewBindings.findChildViewById(rootView, id);
      if (successIcon == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all children are found, so a wrong root
      // type throws ClassCastException rather than the missing-view error.
      return new ImageUploadActivityBinding((ConstraintLayout) rootView, animationContainer,
          cancelButton, conveyorImage, headline, info, progressBar, progressCounter, retryButton,
          successBackground, successIcon);
    }
    // Example: if headline is absent, the block exits with id equal to R.id.headline,
    // getResourceName turns that into the headline resource name, and the message reads "Missing
    // required view with ID: " followed by that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
