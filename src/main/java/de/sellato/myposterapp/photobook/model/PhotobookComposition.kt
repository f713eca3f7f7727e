/*
 * Describes one photobook composition as a serializable value: identifiers, start date, name,
 * optional tracking fields, book info and its pages.
 */
package de.sellato.myposterapp.photobook.model

import de.sellato.myposterapp.core.common.serialization.DateSerializer
import java.util.Date
import kotlinx.serialization.Serializable

/**
 * dateStarted names DateSerializer because kotlinx.serialization has no built-in serializer for
 * java.util.Date.
 */
@Serializable
data class PhotobookComposition(
    val id: Long?,
    val version: String,
    val uuid: String,
    @Serializable(with = DateSerializer::class) val dateStarted: Date,
    val name: String,
    val platformTracking: String?,
    val wasRocketModeUsed: Boolean?,
    val photobook: PhotobookInfo,
    val pages: List<PhotobookPage>,
)
