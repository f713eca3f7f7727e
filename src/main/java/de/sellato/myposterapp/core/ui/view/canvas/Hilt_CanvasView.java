/*
 * FrameLayout base that injects this view as a CanvasView, using the component obtained through
 * CanvasView_GeneratedInjector.
 */
package de.sellato.myposterapp.core.ui.view.canvas;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Only the three-argument FrameLayout constructor exists here; the component comes lazily from
 * generatedComponent().
 */
public abstract class Hilt_CanvasView extends FrameLayout implements GeneratedComponentManager {
  public ViewComponentManager componentManager;

  public boolean injected = false;

  /**
   * Injects only after FrameLayout's constructor has returned, so any overridden method that
   * constructor calls sees injected members unset. The cast to CanvasView throws
   * ClassCastException for any other subclass.
   */
  public Hilt_CanvasView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    if (!injected) {
      injected = true;
      ((CanvasView_GeneratedInjector) generatedComponent()).injectCanvasView((CanvasView) this);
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
