/*
 * Carries the session image ids parsed from a JSON response.
 */
package de.sellato.myposterapp.core.type.api.order

import com.google.gson.annotations.SerializedName

data class UploadedImagesResponse(
    @SerializedName("session_image_ids")
    val imageIds: List<String>? = null,
)
