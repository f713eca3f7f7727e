/*
 * Fills the six view fields of one ImageGridAdapter.ViewHolder cell from its item view and clears
 * them again. The ViewHolder constructor creates it through ButterKnife.bind. Each lookup fails
 * when the id is missing or the view has the wrong type, and the quoted field description names
 * the field in that failure. unbind nulls every field and throws if called a second time.
 */
package de.sellato.myposterapp.features.image_picker.image_grid;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.sellato.myposterapp.R;

public class ImageGridAdapter$ViewHolder_ViewBinding implements Unbinder {
    private ImageGridAdapter.ViewHolder target;

    @UiThread
    public ImageGridAdapter$ViewHolder_ViewBinding(ImageGridAdapter.ViewHolder target, View source) {
        // The holder is kept so unbind knows whose fields to clear.
        this.target = target;

        target.image = Utils.findRequiredViewAsType(source, R.id.image_grid_item_image, "field 'image'", ImageView.class);
        // label and border are typed View, so they are found without a type check.
        target.label = Utils.findRequiredView(source, R.id.image_grid_item_label, "field 'label'");
        target.name = Utils.findRequiredViewAsType(source, R.id.image_grid_item_name, "field 'name'", TextView.class);
        target.number = Utils.findRequiredViewAsType(source, R.id.image_grid_item_number, "field 'number'", TextView.class);
        target.checkmark = Utils.findRequiredViewAsType(source, R.id.image_grid_item_checkmark, "field 'checkmark'", ImageView.class);
        target.border = Utils.findRequiredView(source, R.id.image_grid_item_border, "field 'border'");
    }

    @Override
    @CallSuper public void unbind() {
        ImageGridAdapter.ViewHolder target = this.target;
        // Calling unbind again on the same binding throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.image = null;
        target.label = null;
        target.name = null;
        target.number = null;
        target.checkmark = null;
        target.border = null;
    }
}
