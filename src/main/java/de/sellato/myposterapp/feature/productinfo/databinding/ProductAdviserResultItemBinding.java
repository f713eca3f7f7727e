package de.sellato.myposterapp.feature.productinfo.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import de.sellato.myposterapp.core.ui.compose.views.SellatoPrimaryButton;

/**
 * Holds the views of one result item. There is no inflate or bind here, so the caller passes in
 * views it has already found.
 */
@SuppressWarnings({"unused", "UnusedReturnValue"})
public final class ProductAdviserResultItemBinding implements ViewBinding {
  public final TextView headline;

  public final ImageView image;

  public final TextView matchBadge;

  public final TextView price;

  public final SellatoPrimaryButton startButton;

  public final LinearLayout uspContainer;

  public final ConstraintLayout rootView;

  // Arguments are not checked. A null passed in stays null in the public field.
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
}
