/*
 * Supplies the kotlinx.coroutines Main dispatcher to the dependency graph. It reads the dispatcher
 * that the library's loader holds and checks it for null before returning it.
 */
package de.sellato.myposterapp.core.di;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;
import kotlinx.coroutines.internal.MainDispatcherLoader;
import kotlinx.coroutines.scheduling.DefaultScheduler;

public final class CoroutinesModule_ProvideMainDispatcherFactory implements Provider {
  private final CoroutinesModule module;

  public CoroutinesModule_ProvideMainDispatcherFactory(CoroutinesModule module) {
    this.module = module;
  }

  @Override
  public CoroutineDispatcher get() {
    return provideMainDispatcher(module);
  }

  public static CoroutineDispatcher provideMainDispatcher(CoroutinesModule instance) {
    DefaultScheduler scheduler = (DefaultScheduler) Dispatchers.getDefault();
    // The same object Dispatchers.getMain() returns. On Android it dispatches onto the main
    // thread's looper.
    MainCoroutineDispatcher dispatcher = MainDispatcherLoader.dispatcher;
    // Rejects a null dispatcher with a NullPointerException instead of handing null into the
    // graph.
    return Preconditions.checkNotNullFromProvides(dispatcher);
  }
}
