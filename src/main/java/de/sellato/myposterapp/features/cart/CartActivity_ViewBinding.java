/*
 * Connects CartActivity's annotated view fields to the views in a layout and clears them again.
 * The constructor looks up each id in the source view and writes the result into the target field.
 * unbind nulls every field and works once per instance; a second call throws.
 */
package de.sellato.myposterapp.features.cart;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.sellato.myposterapp.R;

public class CartActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind; null marks the bindings as cleared.
     */
    private CartActivity target;

    @UiThread
    public CartActivity_ViewBinding(CartActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.titleToolbar = Utils.findRequiredViewAsType(source, R.id.title_toolbar, "field 'titleToolbar'", Toolbar.class);
        // Fields declared as plain View need no type check, so the untyped lookup is used for
        // them.
        target.emptyContainer = Utils.findRequiredView(source, R.id.cart_empty, "field 'emptyContainer'");
        target.notEmptyContainer = Utils.findRequiredViewAsType(source, R.id.cart_not_empty, "field 'notEmptyContainer'", FrameLayout.class);
        target.productsRecyclerView = Utils.findRequiredViewAsType(source, R.id.cart_products, "field 'productsRecyclerView'", RecyclerView.class);
        target.accessoriesRecyclerView = Utils.findRequiredViewAsType(source, R.id.cart_accessories, "field 'accessoriesRecyclerView'", RecyclerView.class);
        target.accessoryButton = Utils.findRequiredView(source, R.id.cart_accessory_button, "field 'accessoryButton'");
        target.voucherButton = Utils.findRequiredView(source, R.id.cart_voucher_button, "field 'voucherButton'");
        target.shippingButton = Utils.findRequiredView(source, R.id.cart_shipping_button, "field 'shippingButton'");
        target.priceTotalContainer = Utils.findRequiredViewAsType(source, R.id.cart_price_total_container, "field 'priceTotalContainer'", FrameLayout.class);
        target.newsletterContainer = Utils.findRequiredView(source, R.id.cart_newsletter_container, "field 'newsletterContainer'");
        target.newsletterText = Utils.findRequiredViewAsType(source, R.id.cart_newsletter_text, "field 'newsletterText'", TextView.class);
        target.newsletterCheckbox = Utils.findRequiredViewAsType(source, R.id.cart_newsletter_checkbox, "field 'newsletterCheckbox'", CheckBox.class);
        target.checkoutButton = Utils.findRequiredViewAsType(source, R.id.cart_checkout_button, "field 'checkoutButton'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CartActivity target = this.target;
        // A second unbind finds target already null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each view field stops the activity from holding its views after unbinding.
        target.toolbar = null;
        target.titleToolbar = null;
        target.emptyContainer = null;
        target.notEmptyContainer = null;
        target.productsRecyclerView = null;
        target.accessoriesRecyclerView = null;
        target.accessoryButton = null;
        target.voucherButton = null;
        target.shippingButton = null;
        target.priceTotalContainer = null;
        target.newsletterContainer = null;
        target.newsletterText = null;
        target.newsletterCheckbox = null;
        target.checkoutButton = null;
    }
}
