/*
 * Binds the product_adviser_result_item layout, rooted at a ConstraintLayout, to six typed child
 * views. The inflate overloads inflate the layout and delegate to bind, which checks each child ID
 * in order and throws a NullPointerException naming the first one not found.
 */
package de.sellato.myposterapp.feature.productinfo.databinding;

import android.view.View;
import de.sellato.myposterapp.R;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import de.sellato.myposterapp.core.ui.compose.views.SellatoPrimaryButton;

@SuppressWarnings({"unused", "UnusedReturnValue"})
public final class ProductAdviserResultItemBinding implements ViewBinding {
  public final TextView headline;

  public final ImageView image;

  public final TextView matchBadge;

  public final TextView price;

  public final SellatoPrimaryButton startButton;

  public final LinearLayout uspContainer;

  // Unlike the fragment bindings, the root field is public here. getRoot exposes it only as a
  // plain View, so callers must cast it to use ConstraintLayout methods.
  public final ConstraintLayout rootView;

  // The constructor is public, so an instance can also be built directly, without the null checks
  // that bind performs.
  public ProductAdviserResultItemBinding(
      ConstraintLayout rootView,
      TextView headline,
      ImageView image,
      TextView matchBadge,
      TextView price,
      SellatoPrimaryButton startButton,
      LinearLayout uspContainer
  ) {
    this.rootView = rootView;
    this.headline = headline;
    this.image = image;
    this.matchBadge = matchBadge;
    this.price = price;
    this.startButton = startButton;
    this.uspContainer = uspContainer;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductAdviserResultItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductAdviserResultItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached. A given parent only supplies layout params, and the addView below needs
    // a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.product_adviser_result_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductAdviserResultItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.headline;
      TextView headline = ViewBindings.findChildViewById(rootView, id);
      if (headline == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.matchBadge;
      TextView matchBadge = ViewBindings.findChildViewById(rootView, id);
      if (matchBadge == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.startButton;
      SellatoPrimaryButton startButton = ViewBindings.findChildViewById(rootView, id);
      if (startButton == null) {
        break missingId;
      }

      id = R.id.uspContainer;
      LinearLayout uspContainer = ViewBindings.findChildViewById(rootView, id);
      if (uspContainer == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only after every child was found, so a root of another type
      // throws ClassCastException instead of the missing-view exception.
      return new ProductAdviserResultItemBinding((ConstraintLayout) rootView, headline, image, matchBadge, price, startButton, uspContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
