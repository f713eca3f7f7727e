/*
 * Frame style categories that serialization maps to and from lowercase names given by SerialName;
 * for example, NOBLE is written as "noble".
 */
package de.sellato.myposterapp.core.model.domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class FrameStyle {
    @SerialName("modern") MODERN,

    @SerialName("vintage") VINTAGE,

    @SerialName("creative") CREATIVE,

    @SerialName("rustic") RUSTIC,

    @SerialName("noble") NOBLE,

    @SerialName("round") ROUND
}
