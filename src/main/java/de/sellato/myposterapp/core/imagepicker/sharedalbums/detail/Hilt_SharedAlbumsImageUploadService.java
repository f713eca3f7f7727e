/*
 * Injects SharedAlbumsImageUploadService once, when the service is created, from a service
 * component that is built lazily and at most once.
 */
package de.sellato.myposterapp.core.imagepicker.sharedalbums.detail;

import androidx.lifecycle.LifecycleService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class Hilt_SharedAlbumsImageUploadService extends LifecycleService implements GeneratedComponentManagerHolder {

    public volatile ServiceComponentManager componentManager = null;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    @Override
    public final GeneratedComponentManager componentManager() {
        // Double-checked locking. The volatile field lets the unlocked fast path see a fully built
        // manager, and the second check inside the lock stops two threads from each building one.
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
    public final void onCreate() {
        // Injection runs before super.onCreate, so the dependencies are set before
        // LifecycleService dispatches its create event.
        if (!injected) {
            injected = true;
            ((SharedAlbumsImageUploadService_GeneratedInjector) generatedComponent())
                    .injectSharedAlbumsImageUploadService((SharedAlbumsImageUploadService) this);
        }
        super.onCreate();
    }
}
