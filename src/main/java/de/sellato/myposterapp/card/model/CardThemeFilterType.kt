/*
 * Defines four filter kinds; each SerialName fixes a lowercase wire string, so renaming a constant
 * keeps its serialized form.
 */
package de.sellato.myposterapp.card.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class CardThemeFilterType {
    @SerialName("product")
    PRODUCT,
    @SerialName("color")
    COLOR,
    @SerialName("label")
    LABEL,
    @SerialName("punching")
    PUNCHING,
}
