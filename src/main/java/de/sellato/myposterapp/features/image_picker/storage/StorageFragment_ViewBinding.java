/*
 * Connects StorageFragment's five view fields to the inflated layout and clears them on unbind.
 * Each id is looked up in source and written into the fragment's package-visible field, cast where
 * a concrete type is needed. A missing id fails during binding with a message naming the field.
 * unbind nulls its target first, so a second call throws.
 */
package de.sellato.myposterapp.features.image_picker.storage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.sellato.myposterapp.R;

public class StorageFragment_ViewBinding implements Unbinder {
    /**
     * Becomes null after unbind, which is what the one-time check in unbind tests.
     */
    private StorageFragment target;

    @UiThread
    public StorageFragment_ViewBinding(StorageFragment target, View source) {
        this.target = target;

        // Fields are assigned in order; a missing view throws and leaves the later fields
        // unassigned.
        target.notConnectedContainer = Utils.findRequiredView(source, R.id.storage_not_connected_container, "field 'notConnectedContainer'");
        target.title = Utils.findRequiredViewAsType(source, R.id.storage_title, "field 'title'", TextView.class);
        target.permissionInfo = Utils.findRequiredViewAsType(source, R.id.storage_permission_info, "field 'permissionInfo'", TextView.class);
        target.button = Utils.findRequiredViewAsType(source, R.id.storage_button, "field 'button'", Button.class);
        target.connectedContainer = Utils.findRequiredViewAsType(source, R.id.storage_connected_container, "field 'connectedContainer'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StorageFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing these references lets the destroyed views be collected while the fragment
        // itself persists.
        target.notConnectedContainer = null;
        target.title = null;
        target.permissionInfo = null;
        target.button = null;
        target.connectedContainer = null;
    }
}
