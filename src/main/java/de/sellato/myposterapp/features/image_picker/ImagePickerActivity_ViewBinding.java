/*
 * Fills the activity's toolbar, tab layout and view pager fields from views looked up by id under
 * source, and clears them again in unbind. A missing view or a view of the wrong type makes the
 * constructor throw instead of leaving a field null.
 */
package de.sellato.myposterapp.features.image_picker;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.sellato.myposterapp.R;

public class ImagePickerActivity_ViewBinding implements Unbinder {
  private ImagePickerActivity target;

  @UiThread
  public ImagePickerActivity_ViewBinding(ImagePickerActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.image_picker_tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.image_picker_view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImagePickerActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The target is dropped before the fields are cleared, so a second unbind call reaches the
    // IllegalStateException above.
    this.target = null;

    target.toolbar = null;
    target.tabLayout = null;
    target.viewPager = null;
  }
}
