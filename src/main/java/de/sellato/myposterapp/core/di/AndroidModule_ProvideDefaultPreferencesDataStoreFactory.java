/*
 * Supplies the app's preferences DataStore to the dependency graph. Each get() call asks
 * contextProvider for a Context and passes it to the static method. That method delegates to the
 * context extension getDefaultPreferencesDataStore, which produces the store.
 */
package de.sellato.myposterapp.core.di;

import android.content.Context;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;

import de.sellato.myposterapp.core.common.util.functions.ContextExtensionsKt;

import javax.inject.Provider;

public final class AndroidModule_ProvideDefaultPreferencesDataStoreFactory implements Provider<DataStore<Preferences>> {
  private final AndroidModule module;

  /**
   * Queried on every get() call rather than once at construction.
   */
  private final Provider<Context> contextProvider;

  public AndroidModule_ProvideDefaultPreferencesDataStoreFactory(AndroidModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public DataStore<Preferences> get() {
    return provideDefaultPreferencesDataStore(module, contextProvider.get());
  }

  public static DataStore<Preferences> provideDefaultPreferencesDataStore(AndroidModule instance,
      Context context) {
    return ContextExtensionsKt.getDefaultPreferencesDataStore(context);
  }
}
