/*
 * Base LinearLayout that injects this view as a PriceView from both constructors, after
 * LinearLayout's constructor returns. It uses the component that generatedComponent() takes from
 * one lazily created ViewComponentManager.
 */
package de.sellato.myposterapp.core.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_PriceView extends LinearLayout implements GeneratedComponentManager {
  public ViewComponentManager componentManager;

  public boolean injected = false;

  public Hilt_PriceView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Injection follows super(...), so LinearLayout's constructor work happens before PriceView's
    // injected members exist.
    if (!injected) {
      injected = true;
      ((PriceView_GeneratedInjector) generatedComponent()).injectPriceView((PriceView) this);
    }
  }

  @Override
  public final Object generatedComponent() {
    if (componentManager == null) {
      // Built on first call only; both constructors reach this through their injection step.
      componentManager = new ViewComponentManager(this, false);
    }
    return componentManager.generatedComponent();
  }

  public Hilt_PriceView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    if (!injected) {
      injected = true;
      ((PriceView_GeneratedInjector) generatedComponent()).injectPriceView((PriceView) this);
    }
  }
}
