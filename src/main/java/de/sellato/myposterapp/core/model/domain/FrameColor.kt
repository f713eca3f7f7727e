/*
 * Frame colour categories that kotlinx serialization reads and writes under lowercase names, such
 * as "wooden", not the constant names.
 */
package de.sellato.myposterapp.core.model.domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class FrameColor {
    @SerialName("black") BLACK,

    @SerialName("white") WHITE,

    @SerialName("wooden") WOODEN,

    @SerialName("metallic") METALLIC,

    @SerialName("colorful") COLORFUL
}
