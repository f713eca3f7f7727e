/*
 * Finds the photobox price for a chosen type, material, format and item count by fetching the full
 * price list from the app API and filtering it locally. An API error becomes a failed Result, and
 * a successful response with no matching entry becomes a successful null.
 */
package de.sellato.myposterapp.core.imagepicker

import de.sellato.myposterapp.core.data.appapi.AppApiClient
import de.sellato.myposterapp.core.model.api.AppApiResult
import de.sellato.myposterapp.core.model.domain.Format
import de.sellato.myposterapp.core.model.domain.photobox.PhotoboxMaterial
import de.sellato.myposterapp.core.model.domain.photobox.PhotoboxPrice
import de.sellato.myposterapp.core.model.domain.photobox.PhotoboxType
import de.sellato.myposterapp.core.model.domain.photobox.api.PhotoboxPriceResponse

class ImagePickerPriceInteractor constructor(
    private val appApiClient: AppApiClient
) {
    suspend fun getPhotoboxPrice(
        itemCount: Int,
        type: PhotoboxType,
        material: PhotoboxMaterial,
        format: Format
    ): kotlin.Result<PhotoboxPrice?> {
        return when (val result = appApiClient.getPhotoboxPrice()) {
            is AppApiResult.Success -> {
                val prices =
                    result.response.requirePayload().prices
                // Only each entry's last format set is compared, so formatSets must be non-empty.
                // For example, with itemCount 12 an entry whose last quantityMax is 10 is skipped,
                // and the first entry that passes is returned.
                kotlin.Result.success(prices.find { price ->
                    price.type == type &&
                        price.material == material &&
                        price.formatSets.last().format == format &&
                        price.formatSets.last().quantityMax >= itemCount
                })
            }
            is AppApiResult.Error -> {
                kotlin.Result.failure(result.throwable)
            }
        }
    }
}
