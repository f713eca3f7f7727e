/*
 * Serializable value with a multiplier and a from/to ratio range, read from snake_case JSON keys.
 */
package de.sellato.myposterapp.core.model.domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Suitability(
    @SerialName("factor_multiplier") val multiplier: Float,
    @SerialName("ratio_from") val min: Float,
    @SerialName("ratio_to") val max: Float,
)
