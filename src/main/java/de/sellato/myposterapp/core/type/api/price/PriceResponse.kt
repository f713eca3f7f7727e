/*
 * Gson wrapper whose prices arrive as a nullable list of Price lists.
 */
package de.sellato.myposterapp.core.type.api.price

import com.google.gson.annotations.SerializedName

data class PriceResponse(
    @SerializedName("prices") val prices: List<List<Price>>?
)
