/*
 * Builds the application-wide component from six module instances and fills SellatoApp's injected
 * fields in onCreate. The supplier given to ApplicationComponentManager creates the component, and
 * generatedComponent() and onCreate both reach it through that one manager, so they share the same
 * holder.
 */
package de.sellato.myposterapp.feature.main;

import android.app.Application;

import de.sellato.myposterapp.core.di.CoroutinesModule;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManager;

import de.sellato.myposterapp.core.data.DataStoreModule;
import de.sellato.myposterapp.core.data.database.DatabaseModule;
import de.sellato.myposterapp.core.di.AndroidModule;
import de.sellato.myposterapp.core.notifications.NotificationsWorkerModule;

/**
 * A generated base class to be extended by SellatoApp, holding the application component and
 * injecting the application when it is created.
 */
public abstract class Hilt_SellatoApp extends Application implements GeneratedComponentManager {
  /**
   * The manager calls this supplier to build the component; it is not run when the field is set
   * up. It creates fresh module objects and passes them to SingletonCImpl in that constructor's
   * parameter order (AndroidModule first), which is not the order in which the locals are created.
   */
  public final ApplicationComponentManager componentManager = new ApplicationComponentManager(
     new ComponentSupplier() {
        @Override
        public Object get() {
          ApplicationContextModule applicationContextModule = new ApplicationContextModule(Hilt_SellatoApp.this);
          AndroidModule androidModule = new AndroidModule();
          CoroutinesModule coroutinesModule = new CoroutinesModule();
          DataStoreModule dataStoreModule = new DataStoreModule();
          DatabaseModule databaseModule = new DatabaseModule();
          NotificationsWorkerModule notificationsWorkerModule = new NotificationsWorkerModule();
          return new DaggerSellatoApp_HiltComponents_SingletonC.SingletonCImpl(androidModule,
              applicationContextModule, coroutinesModule, dataStoreModule, databaseModule,
              notificationsWorkerModule);
        }
      });

  @Override
  public final Object generatedComponent() {
    return componentManager.generatedComponent();
  }

  public boolean injected = false;

  @Override
  public void onCreate() {
    // Injection runs before super.onCreate(), so a SellatoApp that calls super.onCreate() first
    // finds its fields already set; the cast holds only because SellatoApp extends this class.
    if (!injected) {
      injected = true;
      ((SellatoApp_GeneratedInjector) componentManager.generatedComponent()).injectSellatoApp((SellatoApp) this);
    }
    super.onCreate();
  }
}
