/*
 * Serializable request body that pairs a photobook with a template id, content and cover image
 * lists, a uuid and a start date, which is encoded through DateSerializer.
 */
package de.sellato.myposterapp.photobook.model.api

import de.sellato.myposterapp.core.common.serialization.DateSerializer
import java.util.Date
import kotlinx.serialization.Serializable

@Serializable
class PhotobookTemplateRequestBody(
    val photobook: PhotobookTemplateRequestPhotobook,
    val templateId: Long,
    val images: List<PhotobookTemplateRequestImage>,
    val coverImages: List<PhotobookTemplateRequestImage>,
    val uuid: String,
    @Serializable(with = DateSerializer::class)
    val dateStarted: Date
) {
    /**
     * This is a body property with an initializer, not a constructor parameter, so
     * kotlinx.serialization writes it only when the format encodes default values.
     */
    val flags: Map<String, Boolean> = mapOf("withText" to true)
}
