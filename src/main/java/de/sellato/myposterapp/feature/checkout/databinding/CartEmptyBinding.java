/*
 * Binds the empty-cart layout, whose root LinearLayout is itself the empty-state container, to its
 * headline, info text and products button with its label. Only bind is offered, so callers must
 * supply an already inflated root. bind throws on the first of the four children it cannot find.
 */
package de.sellato.myposterapp.feature.checkout.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import de.sellato.myposterapp.R;

public final class CartEmptyBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Same object as rootView: bind casts the root and stores it under both names.
   */
  @NonNull
  public final LinearLayout cartEmptyState;

  @NonNull
  public final TextView emptyHeadline;

  @NonNull
  public final TextView emptyInfo;

  @NonNull
  public final FloatingActionButton productsButton;

  @NonNull
  public final TextView productsButtonTextView;

  public CartEmptyBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout cartEmptyState,
      @NonNull TextView emptyHeadline, @NonNull TextView emptyInfo,
      @NonNull FloatingActionButton productsButton, @NonNull TextView productsButtonTextView) {
    this.rootView = rootView;
    this.cartEmptyState = cartEmptyState;
    this.emptyHeadline = emptyHeadline;
    this.emptyInfo = emptyInfo;
    this.productsButton = productsButton;
    this.productsButtonTextView = productsButtonTextView;
  }

  @Override
  @NonNull
  public final LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CartEmptyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before any id is assigned, so a root that is not a LinearLayout throws a
      // ClassCastException here and never reaches the missing-view message, which needs id set.
      LinearLayout cartEmptyState = (LinearLayout) rootView;

      // From here each lookup sets id first; the checks run headline, info, button, button label.
      id = R.id.emptyHeadline;
      TextView emptyHeadline = ViewBindings.findChildViewById(rootView, id);
      if (emptyHeadline == null) {
        break missingId;
      }

      id = R.id.emptyInfo;
      TextView emptyInfo = ViewBindings.findChildViewById(rootView, id);
      if (emptyInfo == null) {
        break missingId;
      }

      id = R.id.productsButton;
      FloatingActionButton productsButton = ViewBindings.findChildViewById(rootView, id);
      if (productsButton == null) {
        break missingId;
      }

      id = R.id.productsButtonTextView;
      TextView productsButtonTextView = ViewBindings.findChildViewById(rootView, id);
      if (productsButtonTextView == null) {
        break missingId;
      }

      // rootView is cast again here; both casts target the same object, so cartEmptyState and
      // getRoot return one view.
      return new CartEmptyBinding((LinearLayout) rootView, cartEmptyState, emptyHeadline, emptyInfo,
          productsButton, productsButtonTextView);
    }
    // Reached only by a break, so id names whichever of the four children was missing first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
