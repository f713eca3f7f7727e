/*
 * Fetches the prices of a material for a list of sizes through the app API and collapses each
 * returned group of price entries into one final price. The request carries only the sizes, the
 * material and its first option; the remaining fields are null or zero.
 */
package de.sellato.myposterapp.feature.productinfo.detail.material

import de.sellato.myposterapp.core.data.appapi.AppApiClient
import de.sellato.myposterapp.core.model.api.AppApiResult
import de.sellato.myposterapp.core.model.domain.Format
import de.sellato.myposterapp.core.model.domain.Material
import de.sellato.myposterapp.core.model.domain.price.Price
import de.sellato.myposterapp.core.model.domain.price.PriceRequest

class MaterialDetailTopsellerPricesInteractor(private val appApiClient: AppApiClient) {
    suspend fun getPrices(
        material: Material,
        sizes: List<Format>
    ): Result<List<Price.FinalPrice>> {
        // Throws if the material has no options.
        val option = material.options[0]
        val priceRequest = PriceRequest(
            null,
            sizes,
            material,
            option,
            null,
            null,
            null,
            0,
            null,
            null
        )

        return when (val priceResult = appApiClient.getPrice(priceRequest)) {
            is AppApiResult.Success -> {
                // Each inner list is summed separately, for example entries with current prices 10
                // and 5.5 give a current total of 15.5, and an empty group gives 0 for both
                // totals.
                priceResult.response
                    .requirePayload()
                    .prices
                    .map { prices ->
                        // Sums the prices of all entries of one topseller
                        Price.FinalPrice(
                                prices.fold(0f) { sum, price -> sum + price.priceCurrent },
                                prices.fold(0f) { sum, price -> sum + price.priceOriginal }
                        )
                    }
                    .let { Result.success(it) }
            }
            else -> {
                // Every non-success result is treated as an error, and its throwable is returned
                // wrapped in a failure.
                Result.failure((priceResult as AppApiResult.Error).throwable)
            }
        }
    }
}
