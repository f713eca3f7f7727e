/*
 * Gson model for a media item's metadata: creation time, which may be null, and pixel width and
 * height.
 */
package de.sellato.myposterapp.core.imagepicker.datasource.googlephotos

import com.google.gson.annotations.SerializedName

import java.util.Date

data class GooglePhotosMediaMetadata(
    @SerializedName("creationTime") val creationTime: Date?,
    @SerializedName("width") val width: Int,
    @SerializedName("height") val height: Int
)
