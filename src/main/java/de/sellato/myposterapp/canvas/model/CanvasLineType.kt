/*
 * Line patterns for canvas lines; kotlinx serialization uses the lowercase names, while Parcel
 * code uses the constant names.
 */
package de.sellato.myposterapp.canvas.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class CanvasLineType {
    @SerialName("solid")
    Solid,

    @SerialName("dotted")
    Dotted,

    @SerialName("dashed")
    Dashed,
    ;
}
