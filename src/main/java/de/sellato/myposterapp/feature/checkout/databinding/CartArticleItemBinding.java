/*
 * Binds one cart article row, rooted in a ConstraintLayout, to eleven child views: thumbnail,
 * name, prices, quantity controls, a progress indicator and a message area with its icons. inflate
 * creates the row and passes the root to bind. bind looks up each child by id in a fixed order and
 * stops at the first one missing, throwing with its resource name. A binding exists only when all
 * eleven are present.
 */
package de.sellato.myposterapp.feature.checkout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import de.sellato.myposterapp.R;

import de.sellato.myposterapp.core.ui.view.QuantityButtonsView;
import de.sellato.myposterapp.core.ui.view.StrikeTextView;

public final class CartArticleItemBinding implements ViewBinding {
  /**
   * Public root; getRoot returns this same reference.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrowIcon;

  @NonNull
  public final ImageView errorIcon;

  @NonNull
  public final TextView message;

  /**
   * A ConstraintLayout Group, which changes the visibility of the views it references rather than
   * holding them as children.
   */
  @NonNull
  public final Group messageGroup;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView price;

  @NonNull
  public final CircularProgressIndicator progressBar;

  /**
   * Two quantity controls are bound side by side, a custom view and a plain Button; the binding
   * sets no visibility, so which one shows is left to the layout and the code using it.
   */
  @NonNull
  public final QuantityButtonsView quantityButtons;

  @NonNull
  public final Button quantityListButton;

  /**
   * Bound beside the plain price TextView; the binding only finds both and writes nothing into
   * either.
   */
  @NonNull
  public final StrikeTextView strikePrice;

  @NonNull
  public final ImageView thumbnail;

  /**
   * Public constructor with twelve arguments in field order; calling it directly bypasses the id
   * checks in bind, and the NonNull annotations are not checked at run time.
   */
  public CartArticleItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView arrowIcon,
      @NonNull ImageView errorIcon, @NonNull TextView message, @NonNull Group messageGroup,
      @NonNull TextView name, @NonNull TextView price, @NonNull CircularProgressIndicator progressBar,
      @NonNull QuantityButtonsView quantityButtons, @NonNull Button quantityListButton,
      @NonNull StrikeTextView strikePrice, @NonNull ImageView thumbnail) {
    this.rootView = rootView;
    this.arrowIcon = arrowIcon;
    this.errorIcon = errorIcon;
    this.message = message;
    this.messageGroup = messageGroup;
    this.name = name;
    this.price = price;
    this.progressBar = progressBar;
    this.quantityButtons = quantityButtons;
    this.quantityListButton = quantityListButton;
    this.strikePrice = strikePrice;
    this.thumbnail = thumbnail;
  }

  @Override
  @NonNull
  public final ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CartArticleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CartArticleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation followed by an optional addView keeps the return value the row root; a
    // null parent with attachToParent true throws a NullPointerException.
    View root = inflater.inflate(R.layout.cart_article_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CartArticleItemBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so on a break it names the missing view; with eleven lookups
    // in order, a layout missing both message and thumbnail reports message, the earlier one.
    missingId: {
      id = R.id.arrowIcon;
      ImageView arrowIcon = ViewBindings.findChildViewById(rootView, id);
      if (arrowIcon == null) {
        break missingId;
      }

      id = R.id.errorIcon;
      ImageView errorIcon = ViewBindings.findChildViewById(rootView, id);
      if (errorIcon == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      // The Group draws nothing but is required like the others, so removing it from the layout
      // makes bind throw.
      id = R.id.messageGroup;
      Group messageGroup = ViewBindings.findChildViewById(rootView, id);
      if (messageGroup == null) {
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

      id = R.id.progressBar;
      CircularProgressIndicator progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.quantityButtons;
      QuantityButtonsView quantityButtons = ViewBindings.findChildViewById(rootView, id);
      if (quantityButtons == null) {
        break missingId;
      }

      id = R.id.quantityListButton;
      Button quantityListButton = ViewBindings.findChildViewById(rootView, id);
      if (quantityListButton == null) {
        break missingId;
      }

      id = R.id.strikePrice;
      StrikeTextView strikePrice = ViewBindings.findChildViewById(rootView, id);
      if (strikePrice == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      // All eleven found: the root is cast to ConstraintLayout here, after the checks, so a wrong
      // root type gives a ClassCastException instead of the missing-view error.
      return new CartArticleItemBinding((ConstraintLayout) rootView, arrowIcon, errorIcon, message,
          messageGroup, name, price, progressBar, quantityButtons, quantityListButton, strikePrice,
          thumbnail);
    }
    // getResourceName turns the int id into a readable name such as <package>:id/thumbnail; it
    // throws Resources.NotFoundException if the id is unknown to those resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
