/*
 * Maps the JSON field session_image_ids onto imageIds, a list of string identifiers.
 */
package de.sellato.myposterapp.order.model.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UploadedImagesResponse(
    @SerialName("session_image_ids")
    val imageIds: List<String>
)
