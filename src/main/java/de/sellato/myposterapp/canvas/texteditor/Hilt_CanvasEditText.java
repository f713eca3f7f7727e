/*
 * Base text view that injects CanvasEditText's dependencies in either constructor, right after the
 * superclass setup. Each constructor checks and sets the injected flag, then casts the component
 * to the CanvasEditText injector, so injection runs once per instance. generatedComponent builds
 * its ViewComponentManager on first use and reuses it after that.
 */
package de.sellato.myposterapp.canvas.texteditor;

import android.content.Context;
import android.util.AttributeSet;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

import de.sellato.myposterapp.core.ui.view.CustomEditText;

public abstract class Hilt_CanvasEditText extends CustomEditText implements GeneratedComponentManager {
  public ViewComponentManager componentManager;

  public boolean injected = false;

  public Hilt_CanvasEditText(Context context, AttributeSet attrs) {
    super(context, attrs);
    // The field initializer has already run here, so the flag is false on the first pass and stops
    // any second injection of this instance.
    if (!injected) {
      injected = true;
      ((CanvasEditText_GeneratedInjector) generatedComponent()).injectCanvasEditText((CanvasEditText) this);
    }
  }

  @Override
  public final Object generatedComponent() {
    if (componentManager == null) {
      componentManager = new ViewComponentManager(this, false);
    }
    return componentManager.generatedComponent();
  }

  public Hilt_CanvasEditText(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    if (!injected) {
      injected = true;
      ((CanvasEditText_GeneratedInjector) generatedComponent()).injectCanvasEditText((CanvasEditText) this);
    }
  }
}
