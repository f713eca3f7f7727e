/*
 * Serializable price response whose prices field holds a nested list, meaning a list of
 * WallPicturePrice lists.
 */
package de.sellato.myposterapp.core.model.api.price

import kotlinx.serialization.Serializable

@Serializable
data class PriceResponse(val prices: List<List<WallPicturePrice>>)
