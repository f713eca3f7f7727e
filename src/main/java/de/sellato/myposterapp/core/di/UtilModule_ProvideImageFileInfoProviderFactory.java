/*
 * Builds an ImageFileInfoProviderImpl from a Context taken from contextProvider on each get()
 * call. The factory holds no provider instance between calls.
 */
package de.sellato.myposterapp.core.di;

import android.content.Context;

import de.sellato.myposterapp.core.util.image.file.ImageFileInfoProviderImpl;

import javax.inject.Provider;

public final class UtilModule_ProvideImageFileInfoProviderFactory implements Provider {
  private final UtilModule module;

  private final Provider<Context> contextProvider;

  public UtilModule_ProvideImageFileInfoProviderFactory(UtilModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ImageFileInfoProviderImpl get() {
    return provideImageFileInfoProvider(module, contextProvider.get());
  }

  /**
   * A fresh provider per call, bound to whichever Context is passed in.
   */
  public static ImageFileInfoProviderImpl provideImageFileInfoProvider(UtilModule instance,
      Context context) {
    return new ImageFileInfoProviderImpl(context);
  }
}
