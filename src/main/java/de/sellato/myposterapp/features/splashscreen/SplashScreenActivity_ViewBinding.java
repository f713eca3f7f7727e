/*
 * Connects SplashScreenActivity's progressBar field to its view and clears it again. The
 * constructor looks the spinner up by ID in the source view and fails when it is missing or not a
 * ProgressBar. unbind nulls the field and drops the target, so a second call throws
 * IllegalStateException.
 */
package de.sellato.myposterapp.features.splashscreen;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.sellato.myposterapp.R;

public class SplashScreenActivity_ViewBinding implements Unbinder {
    private SplashScreenActivity target;

    @UiThread
    public SplashScreenActivity_ViewBinding(SplashScreenActivity target, View source) {
        this.target = target;

        target.progressBar = Utils.findRequiredViewAsType(source, R.id.splash_screen_progress_bar, "field 'progressBar'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SplashScreenActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.progressBar = null;
    }
}
