/*
 * Forwards app-wide foreground and background transitions to registered SDK listeners.
 * registerObserver subscribes the shared base-class instance to the process lifecycle registry.
 * onAny then fans ON_START and ON_STOP out to each still-live listener and to that listener's SDK
 * event bus. The listener list is inherited from ObserverCompatBase and is shared state between
 * registration and delivery.
 */
package com.selviren.checkout.internal.lifecycle;

import sdk.checkout.core.session.SdkInstance;
import sdk.checkout.core.session.lifecycle.LifecycleListener;
import sdk.checkout.core.session.lifecycle.ObserverCompatBase;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import java.lang.ref.WeakReference;

public class ProcessLifecycleObserverCompat extends ObserverCompatBase implements LifecycleObserver {

    @Override
    public final void registerObserver() {
        // Registers the object returned by ObserverCompatBase.getInstance(), not necessarily this
        // one, so onAny runs on that shared instance.
        ProcessLifecycleOwner.sInstance.mRegistry.addObserver(ObserverCompatBase.getInstance());
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_ANY)
    public void onAny(LifecycleOwner owner, Lifecycle.Event event) {
        // Events from any owner other than the process lifecycle owner are ignored, as are all
        // events besides ON_START and ON_STOP.
        if (owner != null && owner.equals(ProcessLifecycleOwner.sInstance)) {
            if (event.equals(Lifecycle.Event.ON_START)) {
                // Listeners are held weakly, and cleared references are skipped but not removed.
                // Each live listener gets the string event first. After that, its SDK, if still
                // reachable, gets the bus message with a null payload.
                for (WeakReference<LifecycleListener> lifecycleListenerReference : listeners) {
                    if (lifecycleListenerReference.get() != null) {
                        LifecycleListener lifecycleListener = lifecycleListenerReference.get();
                        lifecycleListener.onEvent("sdk:applicationForegrounded");
                        if (lifecycleListener.sdkReference.get() != null) {
                            ((SdkInstance) lifecycleListener.sdkReference.get()).eventBus.send("sdkApplicationForegrounded", null);
                        }
                    }
                }
            } else if (event.equals(Lifecycle.Event.ON_STOP)) {
                // Same steps as the ON_START branch, using the backgrounded event names.
                for (WeakReference<LifecycleListener> lifecycleListenerReference : listeners) {
                    if (lifecycleListenerReference.get() != null) {
                        LifecycleListener lifecycleListener = lifecycleListenerReference.get();
                        lifecycleListener.onEvent("sdk:applicationBackgrounded");
                        if (lifecycleListener.sdkReference.get() != null) {
                            ((SdkInstance) lifecycleListener.sdkReference.get()).eventBus.send("sdkApplicationBackgrounded", null);
                        }
                    }
                }
            }
        }
    }
}
