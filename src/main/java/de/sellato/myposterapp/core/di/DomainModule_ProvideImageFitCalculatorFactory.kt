/*
 * Builds the ImageFitCalculator from the suitability rules and product defaults in the initial
 * data.
 */
package de.sellato.myposterapp.core.di

import de.sellato.myposterapp.core.data.initialdata.InitialDataManager
import de.sellato.myposterapp.core.util.ImageFitCalculator

class DomainModule_ProvideImageFitCalculatorFactory {
  companion object {
    @JvmStatic
    fun provideImageFitCalculator(module: DomainModule,
        initialDataManager: InitialDataManager): ImageFitCalculator =
        with(initialDataManager.initialData) {
          // Both values are read from initial data once, when the calculator is built, rather than
          // on each fit.
          ImageFitCalculator(suitability, products.defaults)
        }
  }
}
