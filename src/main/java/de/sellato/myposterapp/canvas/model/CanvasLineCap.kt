/*
 * Lists the line end shapes, serialized under the lowercase names butt and round.
 */
package de.sellato.myposterapp.canvas.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class CanvasLineCap {
    @SerialName("butt")
    Butt,

    @SerialName("round")
    Round
}
