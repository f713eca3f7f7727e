/*
 * Serializable request body for asking for a photobook template. It bundles the photobook
 * settings, a template id, the page and cover image lists, a uuid and a start date, and writes
 * dateStarted through DateSerializer.
 */
package de.sellato.myposterapp.core.model.domain.photobook.api

import de.sellato.myposterapp.core.common.serialization.DateSerializer
import java.util.Date
import kotlinx.serialization.Serializable

/**
 * When the caller passes no flags, flags defaults to a single entry, withText = true.
 * kotlinx.serialization leaves default values out of the output unless the Json instance enables
 * encodeDefaults.
 */
@Serializable
class PhotobookTemplateRequestBody(
        val photobook: PhotobookTemplateRequestPhotobook,
        val templateId: Int,
        val images: List<PhotobookTemplateRequestImage>,
        val coverImages: List<PhotobookTemplateRequestImage>,
        val uuid: String,
        @Serializable(with = DateSerializer::class)
        val dateStarted: Date,
        val flags: Map<String, Boolean> = mapOf("withText" to true)
)
