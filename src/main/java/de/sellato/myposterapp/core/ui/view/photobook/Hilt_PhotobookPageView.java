/*
 * Generic CanvasPageView base that injects this view as a PhotobookPageView from its only
 * constructor. The page index goes to CanvasPageView first, and the component comes from a
 * ViewComponentManager created on first use.
 */
package de.sellato.myposterapp.core.ui.view.photobook;

import android.content.Context;
import android.util.AttributeSet;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

import de.sellato.myposterapp.canvas.model.CanvasPage;
import de.sellato.myposterapp.core.ui.view.canvas.CanvasPageView;

public abstract class Hilt_PhotobookPageView<P extends CanvasPage<P>> extends CanvasPageView<P>
    implements GeneratedComponentManager {
  public ViewComponentManager componentManager;

  public boolean injected = false;

  @Override
  public final Object generatedComponent() {
    if (componentManager == null) {
      componentManager = new ViewComponentManager(this, false);
    }
    return componentManager.generatedComponent();
  }

  /**
   * Forwards page unchanged and injects after CanvasPageView's constructor returns. The cast to
   * PhotobookPageView throws ClassCastException for any other subclass.
   */
  public Hilt_PhotobookPageView(Context context, AttributeSet attrs, int page) {
    super(context, attrs, page);
    if (!injected) {
      injected = true;
      ((PhotobookPageView_GeneratedInjector) generatedComponent()).injectPhotobookPageView((PhotobookPageView) this);
    }
  }
}
