/*
 * Binds the name, struck-through price and price views of one top-sellers row to its view holder
 * by resource id, and unbind clears them again.
 */
package de.sellato.myposterapp.features.material;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.sellato.myposterapp.R;
import de.sellato.myposterapp.shared.views.StrikeTextView;

public class TopsellersAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TopsellersAdapter.ViewHolder target;

  @UiThread
  public TopsellersAdapter$ViewHolder_ViewBinding(TopsellersAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Throws at bind time when the row layout lacks the id or the view has another class. The
    // message names the quoted field.
    target.name = Utils.findRequiredViewAsType(source, R.id.top_sellers_item_name, "field 'name'", TextView.class);
    target.strikePrice = Utils.findRequiredViewAsType(source, R.id.top_sellers_item_strike_price, "field 'strikePrice'", StrikeTextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.top_sellers_item_price, "field 'price'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing the target first makes a repeated unbind throw instead of running twice.
    TopsellersAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.strikePrice = null;
    target.price = null;
  }
}
