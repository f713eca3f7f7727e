/*
 * Wraps the injected ImageFitCalculator in a CanvasImageFitCalculator, so canvas fitting builds on
 * whichever base calculator the graph supplies, such as the one the image fit calculator factory
 * builds from initial data.
 */
package de.sellato.myposterapp.core.di

import de.sellato.myposterapp.core.util.ImageFitCalculator
import de.sellato.myposterapp.core.util.image.CanvasImageFitCalculator

class DomainModule_ProvideCanvasImageFitCalculatorFactory {
  companion object {
    @JvmStatic
    fun provideCanvasImageFitCalculator(module: DomainModule, imageFitCalculator: ImageFitCalculator):
        CanvasImageFitCalculator = CanvasImageFitCalculator(imageFitCalculator)
  }
}
