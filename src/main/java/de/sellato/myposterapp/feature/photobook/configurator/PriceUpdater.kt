/*
 * Forwards a photobook and refinement type pair to the store's updatePrice, with the first element
 * as the photobook and the second as the type.
 */
package de.sellato.myposterapp.feature.photobook.configurator

import de.sellato.myposterapp.canvas.model.RefinementType
import de.sellato.myposterapp.photobook.model.Photobook

class PriceUpdater(
    private val store: PhotobookConfiguratorStore,
) {

    suspend operator fun invoke(configuration: Pair<Photobook, RefinementType>) {
        store.updatePrice(configuration.first, configuration.second)
    }

}
