/*
 * Fetches prices for the configurator's product and feeds them back into the store as one
 * PriceResponse action. A price-changing action goes through handlePriceChangingAction, which
 * dispatches it and then prices the resulting state. updatePrices can also be called directly. It
 * runs two API requests in parallel in the store's viewModelScope: one for the selected format,
 * and one for every listed format. Each call cancels the job of the call before it.
 */
package de.sellato.myposterapp.feature.configurator

import androidx.lifecycle.viewModelScope
import de.sellato.myposterapp.core.data.appapi.AppApiClient
import de.sellato.myposterapp.core.model.api.AppApiResult
import de.sellato.myposterapp.core.model.domain.price.Price
import de.sellato.myposterapp.core.model.domain.price.PriceRequest
import de.sellato.myposterapp.feature.configurator.store.ConfiguratorStore
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch

class ConfiguratorPriceInteractor(
    private val store: ConfiguratorStore,
    private val appApiClient: AppApiClient
) {
    fun handlePriceChangingAction(action: ConfiguratorStore.Action) {
        // dispatch the given action first to make sure the state is up-to-date
        store.dispatch(action)

        // The state is read only after dispatch, so the request is built from the state the action
        // produced rather than the one before it.
        updatePrices(store.currentState)
    }

    // The prices of an earlier state are dropped, so an older answer arriving late can't replace newer prices.
    private var pricesJob: Job? = null

    fun updatePrices(state: ConfiguratorState) {
        // The ?. skips this on the first call, when no job exists yet.
        pricesJob?.cancel()
        // Because the job is launched in the store's viewModelScope, it is also cancelled when
        // that scope ends.
        pricesJob = store.viewModelScope.launch {
            // prices for the current product in its selected format
            val formatPricesDeferred = async {
                val product = state.product
                // In frame-only mode the request carries no material or material option, only the
                // format and the frame and mat fields.
                val material = if (state.frameOnlyMode) null else product.material
                val option = if (state.frameOnlyMode) null else product.option

                appApiClient.getPrice(
                    PriceRequest(
                        format = product.format,
                        material = material,
                        materialOption = option,
                        frame = product.frame,
                        frameType = product.frameType,
                        mat = product.mat,
                        matSize = product.matSize
                    )
                )
            }

            // prices for all available formats, including the custom format if there is one
            val independentPricePayload = async {
                val product = state.product
                val material = if (state.frameOnlyMode) null else product.material
                val option = if (state.frameOnlyMode) null else product.option

                // A custom format, when set, is appended to the list: formats [A, B] with custom C
                // send [A, B, C], and a null custom format sends [A, B].
                val formats = state.customFormat?.let { state.formats + it } ?: state.formats
                appApiClient.getPrice(
                    PriceRequest(
                        formats = formats,
                        material = material,
                        materialOption = option,
                        frame = product.frame,
                        frameType = product.frameType,
                        mat = product.mat,
                        matSize = product.matSize
                    )
                )
            }

            // Waits for both requests, so the two await calls below return their results without
            // suspending again.
            awaitAll(formatPricesDeferred, independentPricePayload)

            val formatPricesResult = formatPricesDeferred.await()
            val independentPriceResult = independentPricePayload.await()

            // Both requests must succeed; if either one returns any other result, the else branch
            // runs.
            if (formatPricesResult is AppApiResult.Success && independentPriceResult is AppApiResult.Success) {
                // Nested lists are merged into one, e.g. [[p1, p2], [p3]] becomes [p1, p2, p3].
                val formatPrices = formatPricesResult.response.requirePayload().prices.flatten()
                // sum up the wall picture prices of each format
                val independentPrices =
                    independentPriceResult.response.requirePayload().prices.map { wallPicturePrices ->
                        Price.FinalPrice(
                            current = wallPicturePrices.fold(
                                0f
                            ) { accumulator, wallPicturePrice -> accumulator + wallPicturePrice.priceCurrent },
                            original = wallPicturePrices.fold(
                                0f
                            ) { accumulator, wallPicturePrice -> accumulator + wallPicturePrice.priceOriginal }
                        )
                    }

                // productPrices receives the selected-format prices, and formatPrices receives one
                // summed price per inner list of the second response.
                store.dispatch(
                    ConfiguratorStore.Action.PriceResponse(
                        productPrices = formatPrices,
                        formatPrices = independentPrices
                    )
                )
            } else {
                // On failure both lists are emptied, so prices from an earlier state are not kept
                // in the store.
                store.dispatch(
                    ConfiguratorStore.Action.PriceResponse(
                        productPrices = listOf(),
                        formatPrices = listOf()
                    )
                )
            }

        }
    }
}
