/*
 * Maps a JSON object with snake_case keys onto an accessory type, its fitting width and height,
 * and a price. The price is a plain `Double`, not the `Price` domain type.
 */
package de.sellato.myposterapp.core.model.domain.accessory

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class AccessorySizeResponse(
    @SerialName("fitting_accessory_type") val fittingAccessoryType: String,
    @SerialName("fitting_width") val fittingWidth: Int,
    @SerialName("fitting_height") val fittingHeight: Int,
    val price: Double
)
