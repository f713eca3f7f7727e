/*
 * Links an AccessoriesActivity to its toolbar and list views, and releases those references again
 * on unbind.
 */
package de.sellato.myposterapp.features.accessories;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;

import de.sellato.myposterapp.R;

public class AccessoriesActivity_ViewBinding implements Unbinder {
  private AccessoriesActivity target;

  @UiThread
  public AccessoriesActivity_ViewBinding(AccessoriesActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent or the view has another
    // type.
    target.toolbar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.accessories_recyclerview, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccessoriesActivity target = this.target;
    // A second unbind throws, since the first one clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.recyclerView = null;
  }
}
