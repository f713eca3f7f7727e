/*
 * Connects StartFragment's container and recyclerView fields to views found by ID in the
 * fragment's layout, failing when either is missing or of the wrong type. unbind nulls both fields
 * and the target. StartFragment calls it from onDestroyView, and a second call throws
 * IllegalStateException.
 */
package de.sellato.myposterapp.features.start;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.sellato.myposterapp.R;

public class StartFragment_ViewBinding implements Unbinder {
    private StartFragment target;

    @UiThread
    public StartFragment_ViewBinding(StartFragment target, View source) {
        this.target = target;

        target.container = Utils.findRequiredViewAsType(source, R.id.start_container, "field 'container'", FrameLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.start_recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StartFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.container = null;
        target.recyclerView = null;
    }
}
