/*
 * Base ConstraintLayout that injects this view into its Dagger component through
 * PhotoboxPhotoView_GeneratedInjector. Either constructor does this once ConstraintLayout's
 * constructor has finished. generatedComponent() creates a single ViewComponentManager on first
 * use and returns that manager's component on every call.
 */
package de.sellato.myposterapp.core.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_PhotoboxPhotoView extends ConstraintLayout
    implements GeneratedComponentManager {
  public ViewComponentManager componentManager;

  /**
   * Set to true just before the injector call, so a later check on this instance skips injection.
   */
  public boolean injected = false;

  public Hilt_PhotoboxPhotoView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // The casts throw ClassCastException if the component does not implement the injector
    // interface or this object is not a PhotoboxPhotoView.
    if (!injected) {
      injected = true;
      ((PhotoboxPhotoView_GeneratedInjector) generatedComponent()).injectPhotoboxPhotoView((PhotoboxPhotoView) this);
    }
  }

  @Override
  public final Object generatedComponent() {
    if (componentManager == null) {
      componentManager = new ViewComponentManager(this, false);
    }
    return componentManager.generatedComponent();
  }

  public Hilt_PhotoboxPhotoView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    if (!injected) {
      injected = true;
      ((PhotoboxPhotoView_GeneratedInjector) generatedComponent()).injectPhotoboxPhotoView((PhotoboxPhotoView) this);
    }
  }
}
