/*
 * Shadow placement: one value per corner plus none, each written by kotlinx.serialization under
 * the given hyphenated name.
 */
package de.sellato.myposterapp.canvas.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class CanvasShadowPosition {
    @SerialName("")
    NONE,

    @SerialName("top-left")
    TOP_LEFT,

    @SerialName("top-right")
    TOP_RIGHT,

    @SerialName("bottom-left")
    BOTTOM_LEFT,

    @SerialName("bottom-right")
    BOTTOM_RIGHT
}
