/*
 * Serializable photobook page pairing its page type and an optional template id with its canvas.
 */
package de.sellato.myposterapp.core.model.domain.photobook

import de.sellato.myposterapp.core.model.domain.canvas.Canvas

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PhotobookPage(
        val id: Int,
        @SerialName("pageType") val type: PhotobookPageType,
        @SerialName("photobookDesignGroupId") val templateId: Int?,
        val canvas: Canvas
)
