/*
 * Supplies the kotlinx.coroutines Default dispatcher, exposed as DefaultScheduler, to the
 * dependency graph. No state is held besides the module reference.
 */
package de.sellato.myposterapp.core.di;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.scheduling.DefaultScheduler;

public final class CoroutinesModule_ProvideDefaultDispatcherFactory implements Provider {
  private final CoroutinesModule module;

  public CoroutinesModule_ProvideDefaultDispatcherFactory(CoroutinesModule module) {
    this.module = module;
  }

  @Override
  public DefaultScheduler get() {
    return provideDefaultDispatcher(module);
  }

  public static DefaultScheduler provideDefaultDispatcher(CoroutinesModule instance) {
    // The cast matches the declared return type; it throws ClassCastException if
    // Dispatchers.getDefault() returns another class. checkNotNullFromProvides throws
    // NullPointerException on a null value.
    return Preconditions.checkNotNullFromProvides((DefaultScheduler) Dispatchers.getDefault());
  }
}
