/*
 * Finds each view of a cart accessory row by resource id, casts it and stores it in the matching
 * field of a CartAccessoriesAdapter.ViewHolder, and later sets those fields back to null. The
 * constructor does all lookups at once, so every listed view must exist in the row layout. unbind
 * clears the fields and the stored target; calling it a second time throws instead of doing
 * nothing.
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

public class CartAccessoriesAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Kept so that unbind can clear the same holder; it is null once unbind has run, which marks the
   * binding as cleared.
   */
  private CartAccessoriesAdapter.ViewHolder target;

  @UiThread
  public CartAccessoriesAdapter$ViewHolder_ViewBinding(CartAccessoriesAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup searches the subtree of source; a missing view or a view of the wrong type makes
    // ButterKnife throw, and the quoted field text names the field in that error.
    target.decrement = Utils.findRequiredViewAsType(source, R.id.cart_item_decrement, "field 'decrement'", ImageButton.class);
    target.increment = Utils.findRequiredViewAsType(source, R.id.cart_item_increment, "field 'increment'", ImageButton.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.cart_item_image, "field 'image'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.cart_item_material_format, "field 'name'", TextView.class);
    target.materialOption = Utils.findRequiredViewAsType(source, R.id.cart_item_material_option, "field 'materialOption'", TextView.class);
    target.frame = Utils.findRequiredViewAsType(source, R.id.cart_item_frame, "field 'frame'", TextView.class);
    target.mat = Utils.findRequiredViewAsType(source, R.id.cart_item_mat, "field 'mat'", TextView.class);
    // Looked up as a plain View with no cast, since the adapter only changes its visibility.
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
    // The field is nulled before the holder's fields are cleared, so a repeated unbind reaches the
    // throw above rather than clearing again.
    CartAccessoriesAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.decrement = null;
    target.increment = null;
    target.image = null;
    target.name = null;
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
