/*
 * Serializable photobook page: an id, its page type, an optional template id and its Canvas.
 */
package de.sellato.myposterapp.photobook.model

import de.sellato.myposterapp.canvas.model.Canvas
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Serialized keys differ from property names: pageType feeds type and photobookDesignGroupId feeds
 * templateId.
 */
@Serializable
data class PhotobookPage(
    val id: Long,
    @SerialName("pageType")
    val type: PhotobookPageType,
    @SerialName("photobookDesignGroupId")
    val templateId: Long?,
    val canvas: Canvas
)
