/*
 * One rendition of a photo read from JSON, with pixel size and source URL, zero or null when
 * absent.
 */
package de.sellato.myposterapp.core.imagepicker.datasource.facebook

import com.google.gson.annotations.SerializedName

data class FacebookImageSource(
        @SerializedName("width") val width: Int = 0,
        @SerializedName("height") val height: Int = 0,
        @SerializedName("source") val url: String? = null
)
