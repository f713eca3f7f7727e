/*
 * Connects AddressActivity's view fields to the inflated layout. The constructor finds each view
 * by id, casts it where a concrete type is needed and assigns it to the activity's package-visible
 * fields. unbind clears those fields again. ButterKnife.bind(this) in the activity creates this
 * binder.
 */
package de.sellato.myposterapp.features.address;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.sellato.myposterapp.R;

public class AddressActivity_ViewBinding implements Unbinder {
  private AddressActivity target;

  /**
   * Each lookup is required: a missing id fails at once with an exception naming the field,
   * instead of leaving the field null.
   */
  @UiThread
  public AddressActivity_ViewBinding(AddressActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.address_container, "field 'container'", FrameLayout.class);
    target.billingForm = Utils.findRequiredView(source, R.id.address_billing_form, "field 'billingForm'");
    target.shippingForm = Utils.findRequiredView(source, R.id.address_shipping_form, "field 'shippingForm'");
    target.alternativeContainer = Utils.findRequiredView(source, R.id.address_alternative, "field 'alternativeContainer'");
    target.alternativeInfo = Utils.findRequiredViewAsType(source, R.id.address_alternative_info, "field 'alternativeInfo'", TextView.class);
    target.alternativeSwitch = Utils.findRequiredViewAsType(source, R.id.address_alternative_switch, "field 'alternativeSwitch'", Switch.class);
    target.legal = Utils.findRequiredViewAsType(source, R.id.address_legal, "field 'legal'", TextView.class);
    target.submitButton = Utils.findRequiredViewAsType(source, R.id.address_submit_button, "field 'submitButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressActivity target = this.target;
    // Unbinding twice throws, so each binding can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared first, so this binder no longer keeps the activity
    // reachable.
    this.target = null;

    target.toolbar = null;
    target.container = null;
    target.billingForm = null;
    target.shippingForm = null;
    target.alternativeContainer = null;
    target.alternativeInfo = null;
    target.alternativeSwitch = null;
    target.legal = null;
    target.submitButton = null;
  }
}
