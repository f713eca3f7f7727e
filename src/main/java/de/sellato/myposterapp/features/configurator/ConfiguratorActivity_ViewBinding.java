/*
 * Connects ConfiguratorActivity's view fields to an inflated layout in the constructor and clears
 * the same fields in unbind. Each of the 31 fields set in the constructor is nulled again in
 * unbind, in the same order, so adding or removing a bound view means changing both methods. Every
 * lookup is required: an absent id or a view of another type stops the constructor with an
 * exception whose message includes the quoted field description.
 */
package de.sellato.myposterapp.features.configurator;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.sellato.myposterapp.R;

public class ConfiguratorActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, and that null is what marks the bindings as cleared.
   */
  private ConfiguratorActivity target;

  /**
   * Marked for the UI thread because it reads views and assigns them to the activity.
   */
  @UiThread
  public ConfiguratorActivity_ViewBinding(ConfiguratorActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The title toolbar is bound here by its own id, instead of being searched inside toolbar at
    // run time as the complete screens do.
    target.titleToolbar = Utils.findRequiredViewAsType(source, R.id.title_toolbar, "field 'titleToolbar'", Toolbar.class);
    target.contentContainer = Utils.findRequiredViewAsType(source, R.id.configurator_content_container, "field 'contentContainer'", FrameLayout.class);
    target.cartButton = Utils.findRequiredViewAsType(source, R.id.configurator_cart_button, "field 'cartButton'", Button.class);
    target.materialInformationText = Utils.findRequiredViewAsType(source, R.id.configurator_material_information_text, "field 'materialInformationText'", TextView.class);
    target.deliveryDurationText = Utils.findRequiredViewAsType(source, R.id.configurator_delivery_duration, "field 'deliveryDurationText'", TextView.class);
    // Fields bound with findRequiredView take a plain View, so no cast is checked for them.
    target.materialOptionContainer = Utils.findRequiredView(source, R.id.configurator_selector_material_option_container, "field 'materialOptionContainer'");
    target.frameButtonContainer = Utils.findRequiredView(source, R.id.configurator_frame_button_container, "field 'frameButtonContainer'");
    target.previewContainer = Utils.findRequiredView(source, R.id.configurator_preview_container, "field 'previewContainer'");
    // The import area is split over four ids: a FrameLayout container, a separate button
    // container, a floating action button and a text label.
    target.importContainer = Utils.findRequiredViewAsType(source, R.id.configurator_preview_import_container, "field 'importContainer'", FrameLayout.class);
    target.importButtonContainer = Utils.findRequiredView(source, R.id.configurator_preview_import_button_container, "field 'importButtonContainer'");
    target.importButton = Utils.findRequiredViewAsType(source, R.id.configurator_preview_import_button, "field 'importButton'", FloatingActionButton.class);
    target.importText = Utils.findRequiredViewAsType(source, R.id.configurator_preview_import_text, "field 'importText'", TextView.class);
    // The frame preview and the preview image are two separate ImageViews, and each has its own
    // container.
    target.framePreview = Utils.findRequiredViewAsType(source, R.id.configurator_frame_preview, "field 'framePreview'", ImageView.class);
    target.previewImageViewContainer = Utils.findRequiredView(source, R.id.configurator_preview_image_view_container, "field 'previewImageViewContainer'");
    target.previewImageView = Utils.findRequiredViewAsType(source, R.id.configurator_preview_image, "field 'previewImageView'", ImageView.class);
    target.swapContainer = Utils.findRequiredView(source, R.id.configurator_preview_swap_image_container, "field 'swapContainer'");
    target.swapText = Utils.findRequiredViewAsType(source, R.id.configurator_preview_swap_image_text, "field 'swapText'", TextView.class);
    target.previewImageContainer = Utils.findRequiredView(source, R.id.configurator_preview_image_container, "field 'previewImageContainer'");
    // The image-fit overlay is bound as a container together with its icon and its text.
    target.imageFitOverlay = Utils.findRequiredView(source, R.id.image_fit_overlay, "field 'imageFitOverlay'");
    target.imageFitIcon = Utils.findRequiredViewAsType(source, R.id.image_fit_overlay_icon, "field 'imageFitIcon'", ImageView.class);
    target.imageFitText = Utils.findRequiredViewAsType(source, R.id.image_fit_overlay_text, "field 'imageFitText'", TextView.class);
    // The change-size controls follow the same shape as the import group: a container, a floating
    // action button and a label.
    target.changeSizeContainer = Utils.findRequiredView(source, R.id.configurator_preview_change_size_container, "field 'changeSizeContainer'");
    target.changeSizeButton = Utils.findRequiredViewAsType(source, R.id.configurator_preview_change_size_button, "field 'changeSizeButton'", FloatingActionButton.class);
    target.changeSizeText = Utils.findRequiredViewAsType(source, R.id.configurator_preview_change_size_text, "field 'changeSizeText'", TextView.class);
    target.materialInformationContainer = Utils.findRequiredView(source, R.id.configurator_material_information, "field 'materialInformationContainer'");
    target.materialInformationArrow = Utils.findRequiredViewAsType(source, R.id.configurator_material_information_arrow, "field 'materialInformationArrow'", ImageView.class);
    // Bound as a general ViewGroup rather than a specific layout class.
    target.materialInformationList = Utils.findRequiredViewAsType(source, R.id.configurator_material_information_list, "field 'materialInformationList'", ViewGroup.class);
    // Both the overview container and the price-total container are bound as FrameLayouts.
    target.overviewContainer = Utils.findRequiredViewAsType(source, R.id.configurator_overview_container, "field 'overviewContainer'", FrameLayout.class);
    target.priceTotalContainer = Utils.findRequiredViewAsType(source, R.id.configurator_price_total_container, "field 'priceTotalContainer'", FrameLayout.class);
    // The animation overlay is the last binding and is set as a plain View.
    target.animationOverlay = Utils.findRequiredView(source, R.id.configurator_animation_overlay, "field 'animationOverlay'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfiguratorActivity target = this.target;
    // Throws if unbind already ran, because target was cleared on that earlier call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every view field, in constructor order, so the activity stops referencing the views
    // once unbound.
    target.toolbar = null;
    target.titleToolbar = null;
    target.contentContainer = null;
    target.cartButton = null;
    target.materialInformationText = null;
    target.deliveryDurationText = null;
    target.materialOptionContainer = null;
    target.frameButtonContainer = null;
    target.previewContainer = null;
    target.importContainer = null;
    target.importButtonContainer = null;
    target.importButton = null;
    target.importText = null;
    target.framePreview = null;
    target.previewImageViewContainer = null;
    target.previewImageView = null;
    target.swapContainer = null;
    target.swapText = null;
    target.previewImageContainer = null;
    target.imageFitOverlay = null;
    target.imageFitIcon = null;
    target.imageFitText = null;
    target.changeSizeContainer = null;
    target.changeSizeButton = null;
    target.changeSizeText = null;
    target.materialInformationContainer = null;
    target.materialInformationArrow = null;
    target.materialInformationList = null;
    target.overviewContainer = null;
    target.priceTotalContainer = null;
    target.animationOverlay = null;
  }
}
