/*
 * Fills an accessory row holder's image, name, price and checkbox fields from its row view, and
 * clears them again on unbind.
 */
package de.sellato.myposterapp.features.accessories;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import de.sellato.myposterapp.R;

public class AccessoriesAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AccessoriesAdapter.ViewHolder target;

  @UiThread
  public AccessoriesAdapter$ViewHolder_ViewBinding(AccessoriesAdapter.ViewHolder target, View source) {
    this.target = target;

    // All four views are required; a missing id or a view of another type raises an exception
    // whose message names the field.
    target.image = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.accessory_item_image, "field 'image'", ImageView.class);
    target.name = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.accessory_item_name, "field 'name'", TextView.class);
    target.price = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.accessory_item_price, "field 'price'", TextView.class);
    target.checkBox = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.accessory_item_check_box, "field 'checkBox'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccessoriesAdapter.ViewHolder target = this.target;
    // Guards against unbinding twice: the first call nulls the target, and the second throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the holder's references to the row views.
    target.image = null;
    target.name = null;
    target.price = null;
    target.checkBox = null;
  }
}
