/*
 * Builds the LoadClusterPhotobookUseCase with the photobook helper and a cap on start images read
 * from the photobook_configurator_max_start_images integer resource.
 */
package de.sellato.myposterapp.core.di

import android.content.Context
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.common.util.functions.getInt
import de.sellato.myposterapp.core.photoclusters.overview.LoadClusterPhotobookUseCase
import de.sellato.myposterapp.core.util.photobook.CreatePhotobookHelper

class DomainModule_ProvideLoadClusterPhotobookUseCaseFactory {
  companion object {
    /**
     * The cap is read from resources each time this runs, so it follows the current resource
     * configuration rather than a constant in code.
     */
    @JvmStatic
    fun provideLoadClusterPhotobookUseCase(
      module: DomainModule,
      context: Context,
      createPhotobookHelper: CreatePhotobookHelper,
    ): LoadClusterPhotobookUseCase =
        LoadClusterPhotobookUseCase(
            createPhotobookHelper,
            context.getInt(R.integer.photobook_configurator_max_start_images),
        )
  }
}
