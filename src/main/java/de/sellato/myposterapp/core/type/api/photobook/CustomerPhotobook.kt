/*
 * Holds one saved photobook as Gson reads it from JSON. Each property is bound to the key in its
 * SerializedName, so renaming a property leaves the wire format unchanged.
 */
package de.sellato.myposterapp.core.type.api.photobook

import com.google.gson.annotations.SerializedName

import de.sellato.myposterapp.core.type.domain.photobook.PhotobookInfo

import java.util.Date

data class CustomerPhotobook(
    @SerializedName("id") val id: Int,
    @SerializedName("name") val name: String,
    @SerializedName("coverPreviewSrc") val coverPreviewSrc: String,
    @SerializedName("pagesCountWithoutCover") val pageCountWithoutCover: Int,
    @SerializedName("dateLastSaved") val dateLastSaved: Date,
    @SerializedName("photobook") val photobook: PhotobookInfo
)
