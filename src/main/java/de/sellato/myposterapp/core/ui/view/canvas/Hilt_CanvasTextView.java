/*
 * Base plain View with a single Context constructor that injects this view as a CanvasTextView. It
 * uses the component from a lazily created ViewComponentManager.
 */
package de.sellato.myposterapp.core.ui.view.canvas;

import android.content.Context;
import android.view.View;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_CanvasTextView extends View implements GeneratedComponentManager {
  public ViewComponentManager componentManager;

  public boolean injected = false;

  public Hilt_CanvasTextView(Context context) {
    super(context);
    // Set before the injector call, so a repeated check on this instance skips it.
    if (!injected) {
      injected = true;
      ((CanvasTextView_GeneratedInjector) generatedComponent()).injectCanvasTextView((CanvasTextView) this);
    }
  }

  @Override
  public final Object generatedComponent() {
    if (componentManager == null) {
      componentManager = new ViewComponentManager(this, false);
    }
    return componentManager.generatedComponent();
  }
}
