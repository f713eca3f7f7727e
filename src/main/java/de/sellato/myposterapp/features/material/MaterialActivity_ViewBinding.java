/*
 * Connects the material screen's activity to its layout. The constructor finds eighteen views by
 * resource id inside the source view and stores each one in a field of the target activity. Later,
 * unbind sets all of those fields back to null. The constructor is marked @UiThread and needs the
 * layout to already exist in source. Unbind may run only once per binding.
 */
package de.sellato.myposterapp.features.material;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.sellato.myposterapp.R;

public class MaterialActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity from construction until unbind. A null value means the bindings were
   * already cleared, and unbind uses this to reject a second call.
   */
  private MaterialActivity target;

  @UiThread
  public MaterialActivity_ViewBinding(MaterialActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception when the id is missing from source or the view has a
    // different class. The exception message contains the quoted field description, so a layout
    // change that drops or retypes a view fails here at bind time rather than later.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // gradient, contentView and title are looked up without a class, so they stay typed as plain
    // View.
    target.gradient = Utils.findRequiredView(source, R.id.material_gradient, "field 'gradient'");
    target.imageView = Utils.findRequiredViewAsType(source, R.id.material_image, "field 'imageView'", ImageView.class);
    target.gallery = Utils.findRequiredViewAsType(source, R.id.material_gallery, "field 'gallery'", ViewPager.class);
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.material_collapsing_toolbar_layout, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.galleryTabs = Utils.findRequiredViewAsType(source, R.id.material_gallery_tabs, "field 'galleryTabs'", TabLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.material_scroll_view, "field 'scrollView'", NestedScrollView.class);
    target.contentView = Utils.findRequiredView(source, R.id.material_content, "field 'contentView'");
    target.title = Utils.findRequiredView(source, R.id.material_title, "field 'title'");
    target.nameView = Utils.findRequiredViewAsType(source, R.id.material_name, "field 'nameView'", TextView.class);
    target.priceView = Utils.findRequiredViewAsType(source, R.id.material_price, "field 'priceView'", TextView.class);
    target.startButton = Utils.findRequiredViewAsType(source, R.id.material_start_button, "field 'startButton'", FloatingActionButton.class);
    target.productionTimeText = Utils.findRequiredViewAsType(source, R.id.material_production_time, "field 'productionTimeText'", TextView.class);
    target.designTimeText = Utils.findRequiredViewAsType(source, R.id.material_design_time, "field 'designTimeText'", TextView.class);
    target.infoText = Utils.findRequiredViewAsType(source, R.id.material_long_info_text, "field 'infoText'", TextView.class);
    // bulletPoints only has to be a ViewGroup, so the layout may use any container type for it.
    target.bulletPoints = Utils.findRequiredViewAsType(source, R.id.material_bullet_points, "field 'bulletPoints'", ViewGroup.class);
    target.topsellersTitle = Utils.findRequiredViewAsType(source, R.id.material_topsellers_title, "field 'topsellersTitle'", TextView.class);
    target.topsellers = Utils.findRequiredViewAsType(source, R.id.material_topsellers, "field 'topsellers'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field is cleared before the views are nulled. A
    // second unbind call therefore hits the null check and throws.
    MaterialActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to its views. After this, any activity
    // code that reads these fields gets null.
    target.toolbar = null;
    target.gradient = null;
    target.imageView = null;
    target.gallery = null;
    target.collapsingToolbarLayout = null;
    target.galleryTabs = null;
    target.scrollView = null;
    target.contentView = null;
    target.title = null;
    target.nameView = null;
    target.priceView = null;
    target.startButton = null;
    target.productionTimeText = null;
    target.designTimeText = null;
    target.infoText = null;
    target.bulletPoints = null;
    target.topsellersTitle = null;
    target.topsellers = null;
  }
}
