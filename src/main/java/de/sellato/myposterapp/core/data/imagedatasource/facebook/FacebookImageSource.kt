/*
 * Describes one image rendition decoded from JSON: its pixel size and the URL read from key
 * source.
 */
package de.sellato.myposterapp.core.data.imagedatasource.facebook

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class FacebookImageSource(
    val width: Int,
    val height: Int,
    @SerialName("source") val url: String
)
