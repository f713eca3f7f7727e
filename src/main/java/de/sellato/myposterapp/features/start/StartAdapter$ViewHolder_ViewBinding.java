/*
 * Fills the four view fields of a StartAdapter.ViewHolder from its item view and clears them
 * again. background is taken as a plain View, while image, name and price are checked as ImageView
 * and TextView; a missing or wrongly typed view fails the lookup. unbind nulls all four fields and
 * the target, so calling it a second time throws IllegalStateException.
 */
package de.sellato.myposterapp.features.start;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.sellato.myposterapp.R;

public class StartAdapter$ViewHolder_ViewBinding implements Unbinder {
    private StartAdapter.ViewHolder target;

    @UiThread
    public StartAdapter$ViewHolder_ViewBinding(StartAdapter.ViewHolder target, View source) {
        this.target = target;

        target.background = Utils.findRequiredView(source, R.id.start_item_background, "field 'background'");
        target.image = Utils.findRequiredViewAsType(source, R.id.start_item_image, "field 'image'", ImageView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.start_item_name, "field 'name'", TextView.class);
        target.price = Utils.findRequiredViewAsType(source, R.id.start_item_price, "field 'price'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StartAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.background = null;
        target.image = null;
        target.name = null;
        target.price = null;
    }
}
