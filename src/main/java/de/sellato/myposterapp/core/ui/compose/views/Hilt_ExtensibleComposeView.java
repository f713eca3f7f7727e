/*
 * Base view that injects an ExtensibleComposeView's dependencies from each constructor. It fetches
 * the component through generatedComponent, casts it to ExtensibleComposeView_GeneratedInjector
 * and passes itself in. The injected flag limits injection to one call per instance.
 */
package de.sellato.myposterapp.core.ui.compose.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.compose.ui.platform.AbstractComposeView;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_ExtensibleComposeView extends AbstractComposeView implements GeneratedComponentManager {
  public ViewComponentManager componentManager;

  public boolean injected = false;

  public Hilt_ExtensibleComposeView(Context context, AttributeSet attrs) {
    super(context, attrs);
    if (!injected) {
      // The flag is set before injecting. The cast of this to ExtensibleComposeView throws
      // ClassCastException unless the runtime class is that subclass.
      injected = true;
      ((ExtensibleComposeView_GeneratedInjector) this.generatedComponent()).injectExtensibleComposeView((ExtensibleComposeView) this);
    }
  }

  public Hilt_ExtensibleComposeView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    if (!injected) {
      injected = true;
      ((ExtensibleComposeView_GeneratedInjector) generatedComponent()).injectExtensibleComposeView((ExtensibleComposeView) this);
    }
  }

  @Override
  public final Object generatedComponent() {
    // The ViewComponentManager is created on first use and kept, so every later call asks the same
    // manager.
    if (componentManager == null) {
      componentManager = new ViewComponentManager(this, false);
    }
    return componentManager.generatedComponent();
  }
}
