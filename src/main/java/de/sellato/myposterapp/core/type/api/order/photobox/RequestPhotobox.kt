/*
 * Request payload for a photobox order line, written by Gson under the annotated keys. Format sets
 * and photos are mutable lists that callers can fill after construction, and only designType may
 * be null.
 */
package de.sellato.myposterapp.core.type.api.order.photobox

import com.google.gson.annotations.SerializedName

import de.sellato.myposterapp.core.type.domain.photobox.PhotoboxFormatSet

data class RequestPhotobox(
        @SerializedName("id") val id: String,
        @SerializedName("quantity") val quantity: Int,
        @SerializedName("photobox_type") val type: String,
        @SerializedName("photobox_material") val material: String,
        @SerializedName("photobox_format_sets") val formatSets: MutableList<PhotoboxFormatSet>,
        @SerializedName("design_type") val designType: String?,
        @SerializedName("photos") val photos: MutableList<RequestPhotoboxPhoto>
)
