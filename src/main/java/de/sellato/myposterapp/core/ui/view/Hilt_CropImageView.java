/*
 * Base ViewGroup whose two constructors each inject this view as a CropImageView. Each constructor
 * gets the view's Dagger component from generatedComponent(), casts it to
 * CropImageView_GeneratedInjector and calls its inject method. Both constructors and
 * generatedComponent() share one lazily created ViewComponentManager.
 */
package de.sellato.myposterapp.core.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_CropImageView extends ViewGroup implements GeneratedComponentManager {
  /**
   * Null until the first generatedComponent() call creates it; every later call reuses it.
   */
  public ViewComponentManager componentManager;

  public boolean injected = false;

  public Hilt_CropImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Runs only after super(...) returns, so any overridden method the ViewGroup constructor calls
    // sees injected members still unset.
    if (!injected) {
      injected = true;
      ((CropImageView_GeneratedInjector) generatedComponent()).injectCropImageView((CropImageView) this);
    }
  }

  @Override
  public final Object generatedComponent() {
    if (componentManager == null) {
      componentManager = new ViewComponentManager(this, false);
    }
    return componentManager.generatedComponent();
  }

  public Hilt_CropImageView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    if (!injected) {
      injected = true;
      ((CropImageView_GeneratedInjector) generatedComponent()).injectCropImageView((CropImageView) this);
    }
  }
}
