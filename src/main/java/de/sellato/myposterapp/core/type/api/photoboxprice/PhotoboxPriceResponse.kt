/*
 * Gson wrapper for photobox prices; the list may be null.
 */
package de.sellato.myposterapp.core.type.api.photoboxprice

import com.google.gson.annotations.SerializedName

data class PhotoboxPriceResponse(
    @SerializedName("prices") val prices: List<PhotoboxPrice>?
)
