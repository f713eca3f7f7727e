/*
 * Assigns each view field of EditorActivity from the inflated tree by id, and by type where the
 * field is not a plain View. Each lookup uses a field name so a missing or wrongly typed view
 * fails at once with a message naming the field. unbind nulls all of them again.
 */
package de.sellato.myposterapp.features.editor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.theartofdev.edmodo.cropper.CropImageView;

import de.sellato.myposterapp.R;

public class EditorActivity_ViewBinding implements Unbinder {
  private EditorActivity target;

  @UiThread
  public EditorActivity_ViewBinding(EditorActivity target, View source) {
    this.target = target;

    target.contentContainer = Utils.findRequiredView(source, R.id.editor_container, "field 'contentContainer'");
    target.toolbar = Utils.findRequiredView(source, R.id.editor_toolbar, "field 'toolbar'");
    target.showFormatsButton = Utils.findRequiredViewAsType(source, R.id.editor_show_formats_button, "field 'showFormatsButton'", FloatingActionButton.class);
    target.hideFormatsButton = Utils.findRequiredViewAsType(source, R.id.editor_hide_formats_button, "field 'hideFormatsButton'", FloatingActionButton.class);
    target.cropImageContainer = Utils.findRequiredView(source, R.id.editor_crop_image_container, "field 'cropImageContainer'");
    target.cropImageView = Utils.findRequiredViewAsType(source, R.id.editor_crop_image_view, "field 'cropImageView'", CropImageView.class);
    target.imageFitOverlay = Utils.findRequiredView(source, R.id.image_fit_overlay, "field 'imageFitOverlay'");
    target.imageFitIcon = Utils.findRequiredViewAsType(source, R.id.image_fit_overlay_icon, "field 'imageFitIcon'", ImageView.class);
    target.imageFitText = Utils.findRequiredViewAsType(source, R.id.image_fit_overlay_text, "field 'imageFitText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditorActivity target = this.target;
    // Clearing target first means a second unbind call throws instead of silently clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentContainer = null;
    target.toolbar = null;
    target.showFormatsButton = null;
    target.hideFormatsButton = null;
    target.cropImageContainer = null;
    target.cropImageView = null;
    target.imageFitOverlay = null;
    target.imageFitIcon = null;
    target.imageFitText = null;
  }
}
