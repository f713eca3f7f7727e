package de.sellato.myposterapp.feature.firebasenotifications;

import com.google.firebase.messaging.FirebaseMessagingService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * A generated base class to be extended by SellatoFirebaseMessagingService, injecting it when it
 * is created.
 */
public abstract class Hilt_SellatoFirebaseMessagingService extends FirebaseMessagingService
    implements GeneratedComponentManager {
  // Generated Component holder class.
  public volatile ServiceComponentManager componentManager;

  // Lock for componentManager.
  public final Object componentManagerLock = new Object();

  // Boolean flag to make sure onCreate() injection only happens once.
  public boolean injected = false;

  @Override
  public final Object generatedComponent() {
    // Double-checked locking on the volatile field: after the first call no lock is taken, and
    // only one ServiceComponentManager is ever created.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = new ServiceComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  @Override
  public final void onCreate() {
    // Injects at most once per instance, and before super.onCreate(), so the injected fields are
    // already set when the base service starts.
    if (!injected) {
      injected = true;
      ((SellatoFirebaseMessagingService_GeneratedInjector) generatedComponent())
          .injectSellatoFirebaseMessagingService((SellatoFirebaseMessagingService) this);
    }
    super.onCreate();
  }
}
