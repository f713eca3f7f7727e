/*
 * Connects CheckoutActivity's fields to the inflated layout and its resources. The constructor
 * looks up each required view by id, casts it to the field's type and collects the four Klarna
 * buttons into one list in a fixed order. It then reads the colours and pixel dimensions. unbind
 * clears the view fields and drops the target; a second call throws because the target is already
 * null.
 */
package de.sellato.myposterapp.features.checkout;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.sellato.myposterapp.R;

public class CheckoutActivity_ViewBinding implements Unbinder {
  private CheckoutActivity target;

  @UiThread
  public CheckoutActivity_ViewBinding(CheckoutActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the given field, if the id is missing or the view has
    // the wrong type, so a layout lacking any of these ids fails at bind time.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.checkout_container, "field 'container'", FrameLayout.class);
    target.animationTextContainer = Utils.findRequiredView(source, R.id.upload_animation_text_container, "field 'animationTextContainer'");
    target.animationTitle = Utils.findRequiredViewAsType(source, R.id.upload_animation_title, "field 'animationTitle'", TextView.class);
    target.animationInfo = Utils.findRequiredViewAsType(source, R.id.upload_animation_info, "field 'animationInfo'", TextView.class);
    target.animationContainer = Utils.findRequiredView(source, R.id.upload_animation_container, "field 'animationContainer'");
    target.animationCanvas = Utils.findRequiredViewAsType(source, R.id.upload_animation_canvas, "field 'animationCanvas'", ViewGroup.class);
    target.successTextContainer = Utils.findRequiredView(source, R.id.upload_animation_success_text_container, "field 'successTextContainer'");
    target.successTitle = Utils.findRequiredViewAsType(source, R.id.upload_animation_success_title, "field 'successTitle'", TextView.class);
    target.successInfo = Utils.findRequiredViewAsType(source, R.id.upload_animation_success_info, "field 'successInfo'", TextView.class);
    target.percent = Utils.findRequiredViewAsType(source, R.id.upload_animation_percent, "field 'percent'", TextView.class);
    target.rocket = Utils.findRequiredViewAsType(source, R.id.upload_animation_rocket, "field 'rocket'", ImageView.class);
    target.moon = Utils.findRequiredViewAsType(source, R.id.upload_animation_moon, "field 'moon'", ImageView.class);
    target.stars = Utils.findRequiredViewAsType(source, R.id.upload_animation_stars, "field 'stars'", ImageView.class);
    target.buttonsContainer = Utils.findRequiredView(source, R.id.checkout_buttons_container, "field 'buttonsContainer'");
    target.paypalButton = Utils.findRequiredViewAsType(source, R.id.checkout_paypal_button, "field 'paypalButton'", ImageButton.class);
    target.klarnaContainer = Utils.findRequiredViewAsType(source, R.id.checkout_klarna_container, "field 'klarnaContainer'", ViewGroup.class);
    // The list order (credit card, bill, debit, instant) is the order in which enableButtons and
    // disableButtons walk the buttons.
    target.klarnaButtons = Utils.listOf(new ImageButton[]{ 
        Utils.findRequiredViewAsType(source, R.id.checkout_creditcard_button, "field 'klarnaButtons'", ImageButton.class),
        Utils.findRequiredViewAsType(source, R.id.checkout_bill_button, "field 'klarnaButtons'", ImageButton.class),
        Utils.findRequiredViewAsType(source, R.id.checkout_debit_button, "field 'klarnaButtons'", ImageButton.class),
        Utils.findRequiredViewAsType(source, R.id.checkout_instant_button, "field 'klarnaButtons'", ImageButton.class)
    });

    Context context = source.getContext();
    Resources res = context.getResources();
    target.skyColor = ContextCompat.getColor(context, R.color.upload_sky);
    target.spaceColor = ContextCompat.getColor(context, R.color.upload_space);
    // getDimensionPixelSize turns each dimension into whole pixels, which animateRocket and
    // animateCloud then use directly as offsets and sizes.
    target.rocketMaxDeviation = res.getDimensionPixelSize(R.dimen.upload_rocket_max_deviation);
    target.cloudMinSize = res.getDimensionPixelSize(R.dimen.upload_cload_min_size);
    target.cloudMaxSize = res.getDimensionPixelSize(R.dimen.upload_cload_max_size);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local before the field is nulled, so the activity's fields can
    // still be cleared after the binding has let go of it.
    CheckoutActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view fields are cleared; the colour and dimension ints keep their values.
    target.toolbar = null;
    target.container = null;
    target.animationTextContainer = null;
    target.animationTitle = null;
    target.animationInfo = null;
    target.animationContainer = null;
    target.animationCanvas = null;
    target.successTextContainer = null;
    target.successTitle = null;
    target.successInfo = null;
    target.percent = null;
    target.rocket = null;
    target.moon = null;
    target.stars = null;
    target.buttonsContainer = null;
    target.paypalButton = null;
    target.klarnaContainer = null;
    target.klarnaButtons = null;
  }
}
