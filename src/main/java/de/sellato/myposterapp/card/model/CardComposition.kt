/*
 * Describes a card as one serializable value: identity, print options, design reference and its
 * pages, with the nullable start date encoded through DateSerializer.
 */
package de.sellato.myposterapp.card.model

import de.sellato.myposterapp.canvas.model.PunchingType
import de.sellato.myposterapp.core.common.serialization.DateSerializer
import kotlinx.serialization.Serializable
import java.util.Date

/**
 * Only the four defaulted fields may be missing from decoded input; any other absent field makes
 * decoding fail.
 */
@Serializable
data class CardComposition(
    val id: Long,
    val version: String,
    val uuid: String,
    val isSample: Boolean,
    @Serializable(DateSerializer::class)
    val dateStarted: Date? = null,
    val name: String,
    val platformTracking: String,
    val cardType: String,
    val paperType: String,
    val punchingType: PunchingType,
    val amount: Int,
    val designId: Long,
    val isRecommendation: Boolean = false,
    val recommendationForArticle: String = "",
    val accessories: Map<String, String> = mapOf(),
    val pages: List<CardPage>
)
