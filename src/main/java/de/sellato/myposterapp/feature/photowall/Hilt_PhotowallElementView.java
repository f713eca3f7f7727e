/*
 * Base FrameLayout that injects a PhotowallElementView while it is built. generatedComponent
 * creates the ViewComponentManager on first use and reuses it. The constructor, guarded by the
 * injected flag, casts that component to PhotowallElementView_GeneratedInjector and passes itself
 * in, which throws ClassCastException unless the object is a PhotowallElementView.
 */
package de.sellato.myposterapp.feature.photowall;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_PhotowallElementView extends FrameLayout implements GeneratedComponentManager {
  public boolean injected;

  public ViewComponentManager componentManager;

  @Override
  public final Object generatedComponent() {
    if (componentManager == null) {
      componentManager = new ViewComponentManager(this, false);
    }
    return componentManager.generatedComponent();
  }

  public Hilt_PhotowallElementView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    if (!injected) {
      injected = true;
      ((PhotowallElementView_GeneratedInjector) generatedComponent()).injectPhotowallElementView((PhotowallElementView) this);
    }
  }
}
