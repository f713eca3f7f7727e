/*
 * Turns a photobook price response into a state update that replaces only the page prices.
 */
package de.sellato.myposterapp.feature.photobook.configurator

import de.sellato.myposterapp.core.model.api.AppApiResponse
import de.sellato.myposterapp.photobook.model.api.PhotobookPriceResponse

internal class PhotobookConfiguratorStoreUpdatePrice(private val response: AppApiResponse<PhotobookPriceResponse>) {
    /**
     * The payload is read only when invoked, so constructing this object never touches the
     * response.
     */
    suspend operator fun invoke(state: PhotobookConfiguratorState): PhotobookConfiguratorState =
        state.copy(pagePrices = response.requirePayload().pages)
}
