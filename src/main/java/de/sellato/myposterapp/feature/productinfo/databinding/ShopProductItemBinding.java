package de.sellato.myposterapp.feature.productinfo.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import de.sellato.myposterapp.core.ui.compose.views.SellatoPrimaryButton;
import de.sellato.myposterapp.core.ui.view.SellatoRecyclerView;

/**
 * Holds one product card: badges, image, title, price text, start button and two lists. All are
 * final and non-null.
 */
public final class ShopProductItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView discountBadge;

  @NonNull
  public final TextView expressBadge;

  @NonNull
  public final ImageView image;

  @NonNull
  public final SellatoRecyclerView optionsRecyclerView;

  @NonNull
  public final TextView priceDescription;

  @NonNull
  public final SellatoPrimaryButton startButton;

  @NonNull
  public final TextView title;

  @NonNull
  public final SellatoRecyclerView variantsRecyclerView;

  /**
   * Two pairs share a type: the badge TextViews and the two SellatoRecyclerViews. Swapping
   * options and variants compiles but binds the wrong lists.
   */
  public ShopProductItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView discountBadge, @NonNull TextView expressBadge, @NonNull ImageView image,
      @NonNull SellatoRecyclerView optionsRecyclerView, @NonNull TextView priceDescription,
      @NonNull SellatoPrimaryButton startButton, @NonNull TextView title,
      @NonNull SellatoRecyclerView variantsRecyclerView) {
    this.rootView = rootView;
    this.discountBadge = discountBadge;
    this.expressBadge = expressBadge;
    this.image = image;
    this.optionsRecyclerView = optionsRecyclerView;
    this.priceDescription = priceDescription;
    this.startButton = startButton;
    this.title = title;
    this.variantsRecyclerView = variantsRecyclerView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
