/*
 * Binds the canvas_image_pool_image_item layout. bind looks up the shimmer image view, the remove
 * button and the usages text view inside a ConstraintLayout root, and a missing one raises a
 * NullPointerException naming it. Unlike the fragment bindings, the root field and the constructor
 * are public, so callers can also build the binding from views they already hold.
 */
package de.sellato.myposterapp.core.databinding;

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

import de.sellato.myposterapp.core.ui.view.shimmer.ShimmerImageView;

public final class CanvasImagePoolImageItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ShimmerImageView imageView;

  @NonNull
  public final ImageView removeButton;

  @NonNull
  public final TextView usagesTextView;

  /**
   * Public and unchecked: unlike bind, it does not verify that the views belong to the same
   * layout.
   */
  public CanvasImagePoolImageItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShimmerImageView imageView, @NonNull ImageView removeButton,
      @NonNull TextView usagesTextView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.removeButton = removeButton;
    this.usagesTextView = usagesTextView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static CanvasImagePoolImageItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CanvasImagePoolImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so that the root handed to bind is the item layout itself, then attaches
    // only on request. A null parent with attachToParent true throws.
    View root = inflater.inflate(R.layout.canvas_image_pool_image_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CanvasImagePoolImageItemBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the view being searched, so the error names the first failure in the order
    // imageView, removeButton, usagesTextView. For example, a missing removeButton is reported
    // even when usagesTextView is also gone.
    missingId: {
      id = R.id.imageView;
      ShimmerImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }
      id = R.id.removeButton;
      ImageView removeButton = ViewBindings.findChildViewById(rootView, id);
      if (removeButton == null) {
        break missingId;
      }
      id = R.id.usagesTextView;
      TextView usagesTextView = ViewBindings.findChildViewById(rootView, id);
      if (usagesTextView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, otherwise this cast throws a ClassCastException.
      return new CanvasImagePoolImageItemBinding((ConstraintLayout) rootView, imageView, removeButton, usagesTextView);
    }
    // Turns the remembered numeric ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
