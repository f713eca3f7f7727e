/*
 * Gson model of one Instagram media object; children holds a carousel's items as a paged response
 * of the same type and is null when the JSON has none.
 */
package de.sellato.myposterapp.core.imagepicker.datasource.instagram

import com.google.gson.annotations.SerializedName

import de.sellato.myposterapp.core.imagepicker.datasource.facebook.PagedFacebookResponse

import java.util.Date

data class InstagramMedia(
    @SerializedName("id") val id: String?,
    @SerializedName("media_type") val type: String?,
    @SerializedName("media_url") val url: String?,
    @SerializedName("timestamp") val timestamp: Date?,
    @SerializedName("children") val children: PagedFacebookResponse<InstagramMedia>?
)
