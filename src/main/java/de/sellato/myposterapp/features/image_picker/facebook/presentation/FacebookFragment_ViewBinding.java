/*
 * Fills FacebookFragment's eight view fields from its inflated layout and clears them again.
 * ButterKnife.bind in onCreateView creates it, and onDestroyView calls unbind through the stored
 * Unbinder. Each lookup goes through findRequiredView or findRequiredViewAsType and fails when the
 * id is missing or the view has the wrong type. The quoted field description names the field in
 * that failure.
 */
package de.sellato.myposterapp.features.image_picker.facebook.presentation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.login.widget.LoginButton;

import de.sellato.myposterapp.R;

public class FacebookFragment_ViewBinding implements Unbinder {
    private FacebookFragment target;

    @UiThread
    public FacebookFragment_ViewBinding(FacebookFragment target, View source) {
        // The target is kept so unbind knows which fragment's fields to clear.
        this.target = target;

        // This field is typed View, so it is looked up without a type check.
        target.notConnectedContainer = Utils.findRequiredView(source, R.id.facebook_not_connected_container, "field 'notConnectedContainer'");
        // This lookup also checks that the view is a TextView.
        target.permissionInfo = Utils.findRequiredViewAsType(source, R.id.facebook_permission_info, "field 'permissionInfo'", TextView.class);
        target.button = Utils.findRequiredViewAsType(source, R.id.facebook_button, "field 'button'", Button.class);
        target.loginButton = Utils.findRequiredViewAsType(source, R.id.facebook_login_button, "field 'loginButton'", LoginButton.class);
        target.connectedContainer = Utils.findRequiredViewAsType(source, R.id.facebook_connected_container, "field 'connectedContainer'", FrameLayout.class);
        target.noConnectivityContainer = Utils.findRequiredView(source, R.id.no_connectivity_container, "field 'noConnectivityContainer'");
        target.noConnectivityInfo = Utils.findRequiredViewAsType(source, R.id.no_connectivity_info, "field 'noConnectivityInfo'", TextView.class);
        target.retryButton = Utils.findRequiredViewAsType(source, R.id.no_connectivity_button, "field 'retryButton'", Button.class);
    }

    @Override
    @CallSuper public void unbind() {
        FacebookFragment target = this.target;
        // A second unbind without a new bind throws, so each bind allows exactly one unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the fragment's references to views that are destroyed along
        // with the view hierarchy.
        target.notConnectedContainer = null;
        target.permissionInfo = null;
        target.button = null;
        target.loginButton = null;
        target.connectedContainer = null;
        target.noConnectivityContainer = null;
        target.noConnectivityInfo = null;
        target.retryButton = null;
    }
}
