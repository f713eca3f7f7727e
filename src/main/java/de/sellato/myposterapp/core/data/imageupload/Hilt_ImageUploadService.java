/*
 * Base for ImageUploadService, a LifecycleService. It lazily creates one ServiceComponentManager
 * and uses its component to inject the service once in onCreate, before calling super.onCreate.
 */
package de.sellato.myposterapp.core.data.imageupload;

import androidx.lifecycle.LifecycleService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class Hilt_ImageUploadService extends LifecycleService implements GeneratedComponentManagerHolder {

  /**
   * Volatile, so a thread that reads a non-null manager outside the lock sees it fully
   * constructed.
   */
  public volatile ServiceComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  @Override
  public final GeneratedComponentManager componentManager() {
    // Double-checked creation: the fast path skips the lock, and the second check inside it stops
    // two racing threads from each creating a manager.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = new ServiceComponentManager(this);
        }
      }
    }
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public void onCreate() {
    // The injected flag limits injection to the first onCreate call. Injection happens before
    // super.onCreate, so the subclass's fields are set before the LifecycleService's own create
    // handling runs.
    if (!injected) {
      injected = true;
      ((ImageUploadService_GeneratedInjector) generatedComponent()).injectImageUploadService(((ImageUploadService) this));
    }
    super.onCreate();
  }
}
