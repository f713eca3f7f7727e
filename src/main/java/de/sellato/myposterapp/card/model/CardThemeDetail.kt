/*
 * Describes one card theme and its list of cards, decoded with kotlinx.serialization.
 */
package de.sellato.myposterapp.card.model

import de.sellato.myposterapp.canvas.model.RefinementType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The JSON key colorSet fills colorSetHex, and a missing refinementTypeDefault becomes OHNE.
 */
@Serializable
class CardThemeDetail(
    val id: Long,
    val name: String,
    @SerialName("colorSet") val colorSetHex: String,
    val sort: Int,
    val occasion: String,
    val refinementTypeDefault: RefinementType = RefinementType.OHNE,
    val cards: List<CardDetail>,
)
