/*
 * Builds a new FrameImageRendererCore on every get() call, using the Context that contextProvider
 * returns at that moment. The factory itself keeps no renderer between calls.
 */
package de.sellato.myposterapp.core.di;

import android.content.Context;

import de.sellato.myposterapp.core.framerenderer.FrameImageRendererCore;

import javax.inject.Provider;

public final class FrameImageRendererModule_ProvideFrameImageRendererCoreFactory implements Provider {
  private final FrameImageRendererModule module;

  private final Provider<Context> contextProvider;

  public FrameImageRendererModule_ProvideFrameImageRendererCoreFactory(
      FrameImageRendererModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public FrameImageRendererCore get() {
    return provideFrameImageRendererCore(module, contextProvider.get());
  }

  /**
   * Constructs a separate renderer per call. Any sharing of one instance has to come from how the
   * graph uses this factory.
   */
  public static FrameImageRendererCore provideFrameImageRendererCore(
      FrameImageRendererModule instance, Context context) {
    return new FrameImageRendererCore(context);
  }
}
