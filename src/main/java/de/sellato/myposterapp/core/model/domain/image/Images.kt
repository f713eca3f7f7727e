/*
 * Wraps a list of Image values serialized under the serial name "images".
 */
package de.sellato.myposterapp.core.model.domain.image

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class Images(
    @SerialName("images")
    val value: List<Image>,
)
