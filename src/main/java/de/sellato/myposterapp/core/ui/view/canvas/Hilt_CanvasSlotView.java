/*
 * Base AppCompatImageView with a single Context constructor that injects this view as a
 * CanvasSlotView. It uses the component returned by a ViewComponentManager created on first use.
 */
package de.sellato.myposterapp.core.ui.view.canvas;

import android.content.Context;

import androidx.appcompat.widget.AppCompatImageView;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_CanvasSlotView extends AppCompatImageView implements GeneratedComponentManager {
  public ViewComponentManager componentManager;

  public boolean injected = false;

  /**
   * Injection happens after AppCompatImageView's constructor, so that constructor runs before
   * injected members are set.
   */
  public Hilt_CanvasSlotView(Context context) {
    super(context);
    if (!injected) {
      injected = true;
      ((CanvasSlotView_GeneratedInjector) generatedComponent()).injectCanvasSlotView((CanvasSlotView) this);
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
