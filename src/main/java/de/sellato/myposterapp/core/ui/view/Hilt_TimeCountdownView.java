/*
 * Base LinearLayout that fetches its Dagger component through generatedComponent() and uses it to
 * inject itself as a TimeCountdownView. That component comes from a ViewComponentManager created
 * on the first call and kept in componentManager.
 */
package de.sellato.myposterapp.core.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import android.widget.LinearLayout;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Injects TimeCountdownView from the two-argument constructor, once LinearLayout's
 * construction has completed and the view's context is set.
 */
public abstract class Hilt_TimeCountdownView extends LinearLayout implements GeneratedComponentManager {
  public ViewComponentManager componentManager;

  public boolean injected = false;

  public Hilt_TimeCountdownView(Context context, AttributeSet attrs) {
    super(context, attrs);
    if (!injected) {
      injected = true;
      ((TimeCountdownView_GeneratedInjector) generatedComponent()).injectTimeCountdownView((TimeCountdownView) this);
    }
  }

  @Override
  public final Object generatedComponent() {
    if (componentManager == null) {
      // Created once per view instance; later calls return the same manager's component.
      componentManager = new ViewComponentManager(this, false);
    }
    return componentManager.generatedComponent();
  }

  /**
   * Injects the same way as the two-argument constructor, after LinearLayout's three-argument
   * constructor returns.
   */
  public Hilt_TimeCountdownView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    if (!injected) {
      injected = true;
      ((TimeCountdownView_GeneratedInjector) generatedComponent()).injectTimeCountdownView((TimeCountdownView) this);
    }
  }
}
