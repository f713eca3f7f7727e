/*
 * Binds the cart_cell_button_item layout, rooted in a ConstraintLayout, to its arrow icon, info
 * and title texts and a progress indicator. inflate creates the row and hands it to bind. bind
 * finds the four children in a fixed order and throws with the name of the first missing one.
 */
package de.sellato.myposterapp.feature.checkout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import de.sellato.myposterapp.R;

public final class CartCellButtonItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrowIcon;

  @NonNull
  public final TextView info;

  @NonNull
  public final CircularProgressIndicator progressBar;

  @NonNull
  public final TextView title;

  /**
   * Public constructor taking views already found; it performs none of bind's checks.
   */
  public CartCellButtonItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView arrowIcon,
      @NonNull TextView info, @NonNull CircularProgressIndicator progressBar,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.arrowIcon = arrowIcon;
    this.info = info;
    this.progressBar = progressBar;
    this.title = title;
  }

  @Override
  @NonNull
  public final ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CartCellButtonItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CartCellButtonItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; addView attaches it only when asked, so parent may be null only with
    // attachToParent false.
    View root = inflater.inflate(R.layout.cart_cell_button_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CartCellButtonItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run arrowIcon, info, progressBar, title; id holds the last one tried, which is the
    // missing one when the block is left by break.
    missingId: {
      id = R.id.arrowIcon;
      ImageView arrowIcon = ViewBindings.findChildViewById(rootView, id);
      if (arrowIcon == null) {
        break missingId;
      }

      id = R.id.info;
      TextView info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.progressBar;
      CircularProgressIndicator progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all four lookups succeed, so a wrong root
      // type throws a ClassCastException here.
      return new CartCellButtonItemBinding((ConstraintLayout) rootView, arrowIcon, info, progressBar,
          title);
    }
    // Builds the message from the resource name of the missing id, for example <package>:id/info
    // when the info text is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
