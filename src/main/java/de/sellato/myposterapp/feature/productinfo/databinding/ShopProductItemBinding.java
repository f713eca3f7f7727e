/*
 * Holds typed references to the views of the shop_product_item layout. The layout is a
 * ConstraintLayout root with two badge TextViews, an ImageView, two SellatoRecyclerViews, a price
 * description, a title and a SellatoPrimaryButton. Both inflate overloads end in bind. bind looks
 * up the eight children in constructor order and builds the binding only when all are found;
 * otherwise it throws a NullPointerException naming the first missing id.
 */
package de.sellato.myposterapp.feature.productinfo.databinding;

import android.view.View;
import de.sellato.myposterapp.R;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import de.sellato.myposterapp.core.ui.compose.views.SellatoPrimaryButton;
import de.sellato.myposterapp.core.ui.view.SellatoRecyclerView;

public final class ShopProductItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView discountBadge;

  @NonNull
  public final TextView expressBadge;

  @NonNull
  public final ImageView image;

  /**
   * One of two SellatoRecyclerView fields in the item. The other is variantsRecyclerView; each is
   * bound to its own id in bind.
   */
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

  @NonNull
  public static ShopProductItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent layout params. The caller decides where the item goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShopProductItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent shapes only the layout params here. The branch below does any attaching and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.shop_product_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShopProductItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before the null check, so a break names the first view not found.
    // For example, a layout missing startButton passes five checks and leaves id equal to
    // R.id.startButton.
    missingId: {
      id = R.id.discountBadge;
      TextView discountBadge = ViewBindings.findChildViewById(rootView, id);
      if (discountBadge == null) {
        break missingId;
      }

      id = R.id.expressBadge;
      TextView expressBadge = ViewBindings.findChildViewById(rootView, id);
      if (expressBadge == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.optionsRecyclerView;
      // Bound by its own id. The two recycler views cannot be told apart by type, only by the id
      // used here.
      SellatoRecyclerView optionsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (optionsRecyclerView == null) {
        break missingId;
      }

      id = R.id.priceDescription;
      TextView priceDescription = ViewBindings.findChildViewById(rootView, id);
      if (priceDescription == null) {
        break missingId;
      }

      id = R.id.startButton;
      SellatoPrimaryButton startButton = ViewBindings.findChildViewById(rootView, id);
      if (startButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.variantsRecyclerView;
      SellatoRecyclerView variantsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (variantsRecyclerView == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order. The root must be a
      // ConstraintLayout, or the cast throws ClassCastException after all lookups pass.
      return new ShopProductItemBinding((ConstraintLayout) rootView, discountBadge, expressBadge, image, optionsRecyclerView, priceDescription, startButton, title, variantsRecyclerView);
    }
    // Resolves the id left by the break into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
