package de.sellato.myposterapp.feature.checkout.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import de.sellato.myposterapp.core.ui.view.QuantityButtonsView;
import de.sellato.myposterapp.core.ui.view.StrikeTextView;

public final class CartArticleItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrowIcon;

  @NonNull
  public final ImageView errorIcon;

  @NonNull
  public final TextView message;

  /**
   * A ConstraintLayout Group: setting its visibility overrides the visibility of every view it
   * references.
   */
  @NonNull
  public final Group messageGroup;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView price;

  @NonNull
  public final CircularProgressIndicator progressBar;

  @NonNull
  public final QuantityButtonsView quantityButtons;

  @NonNull
  public final Button quantityListButton;

  @NonNull
  public final StrikeTextView strikePrice;

  @NonNull
  public final ImageView thumbnail;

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
  public final View getRoot() {
    return rootView;
  }
}
