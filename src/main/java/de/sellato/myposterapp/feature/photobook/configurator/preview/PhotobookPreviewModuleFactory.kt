/*
 * Dagger implements this assisted factory to build a PhotobookPreviewModule from a fragment and
 * configuration, injecting the module's remaining dependencies.
 */
package de.sellato.myposterapp.feature.photobook.configurator.preview

import dagger.assisted.AssistedFactory

import de.sellato.myposterapp.core.model.domain.photobook.PhotobookConfiguration

@AssistedFactory
interface PhotobookPreviewModuleFactory {
    fun create(
        fragment: PhotobookPreviewFragment,
        photobookConfiguration: PhotobookConfiguration
    ): PhotobookPreviewModule
}
