/*
 * Fills ImageGrid's four view fields (the RecyclerView, the empty container and its title and info
 * texts) from the container and clears them again. ImageGrid's constructor creates it through
 * ButterKnife.bind after the grid layout has been inflated into that container. Each lookup fails
 * when the id is missing or the view has the wrong type, and unbind throws when the bindings were
 * already cleared.
 */
package de.sellato.myposterapp.features.image_picker.image_grid;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.sellato.myposterapp.R;

public class ImageGrid_ViewBinding implements Unbinder {
    private ImageGrid target;

    @UiThread
    public ImageGrid_ViewBinding(ImageGrid target, View source) {
        // The grid is kept so unbind knows whose fields to clear.
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.image_grid, "field 'recyclerView'", RecyclerView.class);
        target.emptyContainer = Utils.findRequiredView(source, R.id.image_grid_empty, "field 'emptyContainer'");
        target.emptyTitle = Utils.findRequiredViewAsType(source, R.id.image_grid_empty_title, "field 'emptyTitle'", TextView.class);
        target.emptyInfo = Utils.findRequiredViewAsType(source, R.id.image_grid_empty_info, "field 'emptyInfo'", TextView.class);
    }

    @Override
    @CallSuper public void unbind() {
        ImageGrid target = this.target;
        // A second unbind on the same binding throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.emptyContainer = null;
        target.emptyTitle = null;
        target.emptyInfo = null;
    }
}
