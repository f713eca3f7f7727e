/*
 * Inflates and binds an image fit overlay: a LinearLayout root holding an inner overlay
 * LinearLayout, an icon and a text. Only the three-argument inflate exists here, so callers always
 * state a parent and whether to attach. Its R comes from the core.ui package rather than the app
 * package.
 */
package de.sellato.myposterapp.core.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import de.sellato.myposterapp.core.ui.R;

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

  @NonNull
  public static ImageFitOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.image_fit_overlay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageFitOverlayBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // imageFitOverlay carries its own id; because the lookup searches below the root, this id
      // has to sit on a descendant, not on the root.
      id = R.id.imageFitOverlay;
      LinearLayout imageFitOverlay = ViewBindings.findChildViewById(rootView, id);
      if (imageFitOverlay == null) {
        break missingId;
      }

      id = R.id.imageFitOverlayIcon;
      ImageView imageFitOverlayIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageFitOverlayIcon == null) {
        break missingId;
      }

      id = R.id.imageFitOverlayText;
      TextView imageFitOverlayText = ViewBindings.findChildViewById(rootView, id);
      if (imageFitOverlayText == null) {
        break missingId;
      }

      // All three children were found; the root must be a LinearLayout or the cast throws
      // ClassCastException.
      return new ImageFitOverlayBinding((LinearLayout) rootView, imageFitOverlay,
          imageFitOverlayIcon, imageFitOverlayText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
