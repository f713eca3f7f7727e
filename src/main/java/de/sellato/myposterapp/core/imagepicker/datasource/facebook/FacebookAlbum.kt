/*
 * Holds one album as Gson reads it from JSON; each field has a default, so an absent key gives
 * null or a zero count.
 */
package de.sellato.myposterapp.core.imagepicker.datasource.facebook

import com.google.gson.annotations.SerializedName

import java.util.Date

data class FacebookAlbum(
        @SerializedName("id") val id: String? = null,
        @SerializedName("name") val name: String? = null,
        @SerializedName("count") val count: Int = 0,
        @SerializedName("cover_photo") val cover: FacebookId? = null,
        @SerializedName("updated_time") private val timestamp: Date? = null
)
