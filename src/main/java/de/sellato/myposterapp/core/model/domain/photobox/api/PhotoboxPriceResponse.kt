/*
 * Wraps a list of photobox prices in a serializable response body.
 */
package de.sellato.myposterapp.core.model.domain.photobox.api

import de.sellato.myposterapp.core.model.domain.photobox.PhotoboxPrice
import kotlinx.serialization.Serializable

@Serializable
data class PhotoboxPriceResponse(
    val prices: List<PhotoboxPrice>,
)
