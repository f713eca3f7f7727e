/*
 * Serializable record of one photobook project: identity fields, a start date encoded through
 * DateSerializer, the book info and its ordered pages.
 */
package de.sellato.myposterapp.core.model.domain.photobook

import de.sellato.myposterapp.core.common.serialization.DateSerializer
import kotlinx.serialization.Serializable
import java.util.Date

/**
 * Only id, platformTracking and wasRocketModeUsed may hold null.
 */
@Serializable
data class PhotobookComposition(
    val id: Int?,
    val version: String,
    val uuid: String,
    @Serializable(with = DateSerializer::class) val dateStarted: Date,
    val name: String,
    val platformTracking: String?,
    val wasRocketModeUsed: Boolean?,
    val photobook: PhotobookInfo,

    val pages: List<PhotobookPage>,
)
