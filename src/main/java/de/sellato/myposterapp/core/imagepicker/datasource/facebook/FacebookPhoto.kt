package de.sellato.myposterapp.core.imagepicker.datasource.facebook

import com.google.gson.annotations.SerializedName

import java.util.Date

/**
 * With no images, thumbnail and full throw, because first() and last() fail on an empty list. Area
 * is width times height, for example 720x480 = 345600.
 */
data class FacebookPhoto(
        @SerializedName("id") val id: String? = null,
        @SerializedName("images") private val images: List<FacebookImageSource> = emptyList(),
        @SerializedName("album") val albumId: FacebookId? = null,
        @SerializedName("updated_time") val createdTime: Date? = null
) {

    // Smallest image that is at least 300 px wide, otherwise the first one
    val thumbnail: FacebookImageSource
        get() = images.asSequence().filter { it.width >= 300 }.minBy { it.width * it.height }
                ?: images.first()

    // Image with the largest area, otherwise the last one
    val full: FacebookImageSource
        get() = images.maxBy { it.width * it.height } ?: images.last()

}
