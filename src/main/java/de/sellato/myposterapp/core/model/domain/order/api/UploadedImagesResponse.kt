/*
 * Decodes the upload response, whose session_image_ids JSON array becomes imageIds.
 */
package de.sellato.myposterapp.core.model.domain.order.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UploadedImagesResponse(

    @SerialName("session_image_ids")
    val imageIds: List<String>
)
