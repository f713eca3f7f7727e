/*
 * Holds one album decoded from JSON, where cover_photo maps to a nullable id object and
 * updated_time is parsed into a Date by DateSerializer.
 */
package de.sellato.myposterapp.core.data.imagedatasource.facebook

import de.sellato.myposterapp.core.common.serialization.DateSerializer
import java.util.Date
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class FacebookAlbum(
    val id: String,
    val name: String,
    val count: Int,
    @SerialName("cover_photo")
    val cover: FacebookId?,
    @SerialName("updated_time") @Serializable(with = DateSerializer::class)
    val timestamp: Date,
)
