/*
 * Looks up the price summary's four row containers and four text views by id and stores them in a
 * PriceTotalFragment's fields, then nulls all eight fields on unbind. Each lookup throws if the id
 * is missing or the view has the wrong type, naming the field in the error.
 */
package de.sellato.myposterapp.features.pricetotal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.sellato.myposterapp.R;
import de.sellato.myposterapp.shared.views.StrikeTextView;

public class PriceTotalFragment_ViewBinding implements Unbinder {

  private PriceTotalFragment target;

  @UiThread
  public PriceTotalFragment_ViewBinding(PriceTotalFragment target, View source) {
    this.target = target;

    target.products = Utils.findRequiredViewAsType(source, R.id.price_total_products, "field 'products'", ViewGroup.class);
    target.voucherContainer = Utils.findRequiredViewAsType(source, R.id.price_total_voucher_container, "field 'voucherContainer'", ViewGroup.class);
    target.shipping = Utils.findRequiredViewAsType(source, R.id.price_total_shipping, "field 'shipping'", ViewGroup.class);
    target.saved = Utils.findRequiredViewAsType(source, R.id.price_total_saved, "field 'saved'", ViewGroup.class);
    target.sumText = Utils.findRequiredViewAsType(source, R.id.price_total_sum_text, "field 'sumText'", TextView.class);
    target.taxText = Utils.findRequiredViewAsType(source, R.id.price_total_tax_text, "field 'taxText'", TextView.class);
    // The strike field requires the view to be a StrikeTextView, not just a TextView, or binding
    // throws.
    target.strikeText = Utils.findRequiredViewAsType(source, R.id.price_total_strike, "field 'strikeText'", StrikeTextView.class);
    target.totalText = Utils.findRequiredViewAsType(source, R.id.price_total, "field 'totalText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PriceTotalFragment target = this.target;
    // Unbind is allowed only once: clearing the target first makes any later call throw here
    // before touching the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.products = null;
    target.voucherContainer = null;
    target.shipping = null;
    target.saved = null;
    target.sumText = null;
    target.taxText = null;
    target.strikeText = null;
    target.totalText = null;
  }
}
