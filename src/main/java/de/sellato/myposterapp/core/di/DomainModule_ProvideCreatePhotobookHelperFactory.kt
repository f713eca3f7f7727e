/*
 * Builds the CreatePhotobookHelper from the API client, typeface loader, app state, canvas image
 * fit calculator and translations.
 */
package de.sellato.myposterapp.core.di

import de.sellato.myposterapp.core.data.appapi.AppApiClient
import de.sellato.myposterapp.core.data.appstate.AppState
import de.sellato.myposterapp.core.util.Translations
import de.sellato.myposterapp.core.util.TypefaceLoader
import de.sellato.myposterapp.core.util.image.CanvasImageFitCalculator
import de.sellato.myposterapp.core.util.photobook.CanvasTextLayouterImpl
import de.sellato.myposterapp.core.util.photobook.CreatePhotobookHelper

class DomainModule_ProvideCreatePhotobookHelperFactory {
  companion object {
    /**
     * The helper gets its own new CanvasTextLayouterImpl built from the same TypefaceLoader, not
     * the instance from the canvas text layouter factory, so the two are separate objects.
     */
    @JvmStatic
    fun provideCreatePhotobookHelper(
      module: DomainModule,
      appApiClient: AppApiClient,
      typefaceLoader: TypefaceLoader,
      appState: AppState,
      canvasImageFitCalculator: CanvasImageFitCalculator,
      translations: Translations,
    ): CreatePhotobookHelper = CreatePhotobookHelper(
        appApiClient,
        typefaceLoader,
        CanvasTextLayouterImpl(typefaceLoader),
        appState,
        canvasImageFitCalculator,
        translations,
    )
  }
}
