/*
 * Creates a CanvasTextLayouterImpl around the injected TypefaceLoader; a new layouter is returned
 * on each call.
 */
package de.sellato.myposterapp.core.di

import de.sellato.myposterapp.core.util.TypefaceLoader
import de.sellato.myposterapp.core.util.photobook.CanvasTextLayouterImpl

class DomainModule_ProvideCanvasTextLayouterFactory {
  companion object {
    @JvmStatic
    fun provideCanvasTextLayouter(module: DomainModule, typefaceLoader: TypefaceLoader):
        CanvasTextLayouterImpl = CanvasTextLayouterImpl(typefaceLoader)
  }
}
