package de.sellato.myposterapp.card.model

import android.os.Parcelable

import de.sellato.myposterapp.canvas.model.RefinementType

import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Represents a color theme for greeting cards.
 */
@Serializable
@Parcelize
class CardTheme(
    val id: Long,
    val name: String,

    @SerialName("colorSet") val colorSetHex: String,

    /**
     * Occasion labels.
     */
    val labels: List<String>,

    /**
     * Design styles
     */
    val styles: List<String>,

    /**
     * position used for sorting
     */
    val sort: Int,

    /**
     * Occasion for the theme.
     */
    val occasion: String,

    /**
     * Default paper type
     */
    val paperTypeDefault: String,

    /**
     * Default refinement type
     */
    val refinementTypeDefault: RefinementType = RefinementType.OHNE,

    /**
     * Cards associated with the card theme
     */
    val cards: List<Card>,

) : Parcelable
