/*
 * Assisted factory that builds a ProductAdviserModule from a fragment and its view model.
 */
package de.sellato.myposterapp.feature.productinfo.productadviser

import dagger.assisted.AssistedFactory

@AssistedFactory
interface ProductAdviserModuleFactory {
    fun create(fragment: ProductAdviserFragment, viewModel: ProductAdviserViewModel): ProductAdviserModule
}
