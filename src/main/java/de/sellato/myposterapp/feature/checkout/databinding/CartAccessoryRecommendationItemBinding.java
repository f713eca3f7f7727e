/*
 * Binds one accessory recommendation row, rooted in a FrameLayout, to its add button, image and
 * three text views. inflate creates the row and hands it to bind. bind checks the five children in
 * order and throws with the resource name of the first absent one.
 */
package de.sellato.myposterapp.feature.checkout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import de.sellato.myposterapp.R;

public final class CartAccessoryRecommendationItemBinding implements ViewBinding {
  /**
   * Public and final, so callers may read it directly; getRoot returns the same reference.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageButton addButton;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView title;

  /**
   * Public constructor: code that already holds the six views can build a binding without bind,
   * skipping every id check, and the NonNull annotations are not enforced at run time.
   */
  public CartAccessoryRecommendationItemBinding(@NonNull FrameLayout rootView,
      @NonNull ImageButton addButton, @NonNull ImageView image, @NonNull TextView name,
      @NonNull TextView price, @NonNull TextView title) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.image = image;
    this.name = name;
    this.price = price;
    this.title = title;
  }

  @Override
  @NonNull
  public final FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CartAccessoryRecommendationItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CartAccessoryRecommendationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false the row stays detached for a container that attaches its own
    // children; with true, parent must be non-null.
    View root = inflater.inflate(R.layout.cart_accessory_recommendation_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CartAccessoryRecommendationItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run addButton, image, name, price, title; the first null breaks out with id set to
    // that view's id.
    missingId: {
      id = R.id.addButton;
      ImageButton addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Only reached when all five children exist; the root is then cast to FrameLayout and fails
      // with a ClassCastException if the layout's top element is of another type.
      return new CartAccessoryRecommendationItemBinding((FrameLayout) rootView, addButton, image,
          name, price, title);
    }
    // Turns the int id into its resource name for the message, for example <package>:id/price when
    // the price text is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
