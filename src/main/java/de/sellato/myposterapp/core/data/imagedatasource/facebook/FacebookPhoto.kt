/*
 * Decodes one photo from JSON with its image renditions, album reference and timestamp, and picks
 * a thumbnail rendition.
 */
package de.sellato.myposterapp.core.data.imagedatasource.facebook

import de.sellato.myposterapp.core.common.serialization.DateSerializer
import java.util.Date
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * createdTime is filled from updated_time through DateSerializer; thumbnail falls back to
 * images.first(), so an empty list throws NoSuchElementException, e.g. widths 200, 320, 640 yield
 * 320.
 */
@Serializable
internal data class FacebookPhoto(
    val id: String,
    val images: List<FacebookImageSource>,
    @SerialName("album")
    val albumId: FacebookId,
    @Serializable(DateSerializer::class)
    @SerialName("updated_time")
    val createdTime: Date
) {
    // Smallest image that is at least 300px wide, otherwise the first image.
    val thumbnail: FacebookImageSource
        get() = images.asSequence()
            .filter { it.width >= 300 }
            .minByOrNull { it.width * it.height }
            ?: images.first()
}
