/*
 * Fills the fragment's seven view fields from views looked up by id under source, and clears all
 * of them in unbind. The two container fields are plain View, so they are looked up without a type
 * check. The other five are checked against TextView, Button or FrameLayout. Any missing view, or
 * a view of the wrong type, makes the constructor throw. unbind can run only once, because it
 * drops the target first and throws if called again.
 */
package de.sellato.myposterapp.features.image_picker.dropbox;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.sellato.myposterapp.R;

public class DropboxFragment_ViewBinding implements Unbinder {
  private DropboxFragment target;

  @UiThread
  public DropboxFragment_ViewBinding(DropboxFragment target, View source) {
    this.target = target;

    // These two lookups only require the id to exist, since the fields accept any View.
    target.notConnectedContainer = Utils.findRequiredView(source, R.id.dropbox_not_connected_container, "field 'notConnectedContainer'");
    target.permissionInfo = Utils.findRequiredViewAsType(source, R.id.dropbox_permission_info, "field 'permissionInfo'", TextView.class);
    target.button = Utils.findRequiredViewAsType(source, R.id.dropbox_button, "field 'button'", Button.class);
    target.connectedContainer = Utils.findRequiredViewAsType(source, R.id.dropbox_connected_container, "field 'connectedContainer'", FrameLayout.class);
    target.noConnectivityContainer = Utils.findRequiredView(source, R.id.no_connectivity_container, "field 'noConnectivityContainer'");
    target.noConnectivityInfo = Utils.findRequiredViewAsType(source, R.id.no_connectivity_info, "field 'noConnectivityInfo'", TextView.class);
    target.retryButton = Utils.findRequiredViewAsType(source, R.id.no_connectivity_button, "field 'retryButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DropboxFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing the target here is what makes a repeated unbind reach the exception above.
    this.target = null;

    target.notConnectedContainer = null;
    target.permissionInfo = null;
    target.button = null;
    target.connectedContainer = null;
    target.noConnectivityContainer = null;
    target.noConnectivityInfo = null;
    target.retryButton = null;
  }
}
