/*
 * Supplies an OkHttp disk Cache for image loading, placed in a folder named imageLoadingCache
 * under the app's cache directory.
 */
package de.sellato.myposterapp.core.di;

import android.content.Context;

import java.io.File;

import javax.inject.Provider;

import okhttp3.Cache;

public final class UtilModule_ProvideImageLoadingCacheFactory implements Provider {
  private final UtilModule module;

  private final Provider<Context> contextProvider;

  public UtilModule_ProvideImageLoadingCacheFactory(UtilModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Cache get() {
    return provideImageLoadingCache(module, contextProvider.get());
  }

  /**
   * Each call creates a new Cache object over that same directory. The size argument is the byte
   * limit at which OkHttp evicts entries.
   */
  public static Cache provideImageLoadingCache(UtilModule instance, Context context) {
    // 100 MiB disk cache
    return new Cache(new File(context.getCacheDir(), "imageLoadingCache"), 104857600L);
  }
}
