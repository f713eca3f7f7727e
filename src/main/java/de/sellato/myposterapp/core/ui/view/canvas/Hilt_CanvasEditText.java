/*
 * Gives CanvasEditText its dependency injection on top of CustomEditText. Each constructor first
 * runs the CustomEditText constructor, then gets the generated component from a lazily created
 * ViewComponentManager, casts it to CanvasEditText_GeneratedInjector and injects the view. The
 * injected flag is checked and set before that call, so the injection is not repeated.
 */
package de.sellato.myposterapp.core.ui.view.canvas;

import android.content.Context;
import android.util.AttributeSet;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import de.sellato.myposterapp.core.ui.view.CustomEditText;

public abstract class Hilt_CanvasEditText extends CustomEditText implements GeneratedComponentManagerHolder {
  public ViewComponentManager componentManager;

  public boolean injected;

  public Hilt_CanvasEditText(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    if (!injected) {
      injected = true;
      ((CanvasEditText_GeneratedInjector) generatedComponent()).injectCanvasEditText((CanvasEditText) this);
    }
  }

  public Hilt_CanvasEditText(Context context, AttributeSet attrs) {
    super(context, attrs);
    if (!injected) {
      injected = true;
      ((CanvasEditText_GeneratedInjector) generatedComponent()).injectCanvasEditText((CanvasEditText) this);
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public final GeneratedComponentManager componentManager() {
    // The manager is created on the first request, which is the first generatedComponent call
    // during construction, and is reused after that.
    if (componentManager == null) {
      componentManager = new ViewComponentManager(this, false);
    }
    return componentManager;
  }
}
