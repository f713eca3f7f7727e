/*
 * Binds InstagramFragment's eight view fields to views in the inflated layout and clears them
 * again on unbind. The constructor looks up each id in source and assigns the result straight into
 * the fragment's package-visible fields, casting where a concrete class is needed. A missing view
 * fails at bind time with a message naming the field. Each binding can be unbound only once,
 * because unbind nulls its target first and throws if called again.
 */
package de.sellato.myposterapp.features.image_picker.instagram.presentation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.sellato.myposterapp.R;

public class InstagramFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind; null means the bindings are already cleared.
     */
    private InstagramFragment target;

    @UiThread
    public InstagramFragment_ViewBinding(InstagramFragment target, View source) {
        this.target = target;

        // findRequiredView returns a plain View, while the AsType variant also casts to the given
        // class. The string names the field in the error raised when the id is absent.
        target.notConnectedContainer = Utils.findRequiredView(source, R.id.instagram_not_connected_container, "field 'notConnectedContainer'");
        target.permissionInfo = Utils.findRequiredViewAsType(source, R.id.instagram_permission_info, "field 'permissionInfo'", TextView.class);
        target.button = Utils.findRequiredViewAsType(source, R.id.instagram_button, "field 'button'", Button.class);
        target.connectedContainer = Utils.findRequiredViewAsType(source, R.id.instagram_connected_container, "field 'connectedContainer'", FrameLayout.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.instagram_web_view, "field 'webView'", WebView.class);
        target.noConnectivityContainer = Utils.findRequiredView(source, R.id.no_connectivity_container, "field 'noConnectivityContainer'");
        target.noConnectivityInfo = Utils.findRequiredViewAsType(source, R.id.no_connectivity_info, "field 'noConnectivityInfo'", TextView.class);
        target.retryButton = Utils.findRequiredViewAsType(source, R.id.no_connectivity_button, "field 'retryButton'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        InstagramFragment target = this.target;
        // A second unbind throws instead of quietly nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the destroyed view hierarchy be released while the fragment
        // instance lives on.
        target.notConnectedContainer = null;
        target.permissionInfo = null;
        target.button = null;
        target.connectedContainer = null;
        target.webView = null;
        target.noConnectivityContainer = null;
        target.noConnectivityInfo = null;
        target.retryButton = null;
    }
}
