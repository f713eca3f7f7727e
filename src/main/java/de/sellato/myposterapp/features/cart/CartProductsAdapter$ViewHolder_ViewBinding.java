/*
 * Attaches a cart row's views to a CartProductsAdapter.ViewHolder and later detaches them. The
 * constructor looks up each view by its R.id in the row view and stores it in the holder's
 * matching field, and unbind nulls those same fields. The binding keeps the holder it filled so
 * unbind knows what to clear, and unbind may run only once per binding.
 */
package de.sellato.myposterapp.features.cart;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.sellato.myposterapp.R;

public class CartProductsAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled on unbind, so a null here marks a binding that is already
   * cleared.
   */
  private CartProductsAdapter.ViewHolder target;

  @UiThread
  public CartProductsAdapter$ViewHolder_ViewBinding(CartProductsAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the ID is missing from the row layout, and the message names the
    // field. background and priceContainer are kept as plain View, so no type is checked for them.
    target.background = Utils.findRequiredView(source, R.id.cart_item_background, "field 'background'");
    // The AsType lookup also casts to the given class, so a different widget under that ID fails
    // here at bind time rather than at its first use.
    target.decrement = Utils.findRequiredViewAsType(source, R.id.cart_item_decrement, "field 'decrement'", ImageButton.class);
    target.increment = Utils.findRequiredViewAsType(source, R.id.cart_item_increment, "field 'increment'", ImageButton.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.cart_item_image, "field 'image'", ImageView.class);
    target.materialFormat = Utils.findRequiredViewAsType(source, R.id.cart_item_material_format, "field 'materialFormat'", TextView.class);
    target.materialOption = Utils.findRequiredViewAsType(source, R.id.cart_item_material_option, "field 'materialOption'", TextView.class);
    target.frame = Utils.findRequiredViewAsType(source, R.id.cart_item_frame, "field 'frame'", TextView.class);
    target.mat = Utils.findRequiredViewAsType(source, R.id.cart_item_mat, "field 'mat'", TextView.class);
    target.priceContainer = Utils.findRequiredView(source, R.id.cart_item_price_container, "field 'priceContainer'");
    target.strikePrice = Utils.findRequiredViewAsType(source, R.id.cart_item_strike_price, "field 'strikePrice'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.cart_item_price, "field 'price'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.cart_item_progress_bar, "field 'progressBar'", ProgressBar.class);
    target.error = Utils.findRequiredViewAsType(source, R.id.cart_item_error, "field 'error'", ImageView.class);
    target.quantity = Utils.findRequiredViewAsType(source, R.id.cart_item_quantity, "field 'quantity'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The holder is read into a local and the field is nulled before the views are cleared, so a
    // second unbind fails at once.
    CartProductsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.background = null;
    target.decrement = null;
    target.increment = null;
    target.image = null;
    target.materialFormat = null;
    target.materialOption = null;
    target.frame = null;
    target.mat = null;
    target.priceContainer = null;
    target.strikePrice = null;
    target.price = null;
    target.progressBar = null;
    target.error = null;
    target.quantity = null;
  }
}
