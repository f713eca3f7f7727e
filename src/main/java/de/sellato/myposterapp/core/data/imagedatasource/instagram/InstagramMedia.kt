/*
 * Decodes one media item from an Instagram JSON response. media_type and media_url map to type and
 * url, and timestamp is parsed through DateSerializer. children, when present, is a paged list of
 * items of this same type.
 */
package de.sellato.myposterapp.core.data.imagedatasource.instagram

import de.sellato.myposterapp.core.common.serialization.DateSerializer
import de.sellato.myposterapp.core.data.imagedatasource.facebook.PagedFacebookResponse
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import java.util.Date

@Serializable
data class InstagramMedia(
        val id: String,
        @SerialName("media_type") val type: String,
        @SerialName("media_url") val url: String,
        @Serializable(with = DateSerializer::class) val timestamp: Date,
        val children: PagedFacebookResponse<InstagramMedia>?
)
