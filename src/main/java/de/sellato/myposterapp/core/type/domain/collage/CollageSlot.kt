/*
 * Slot rectangle filled by Gson from the JSON keys x, y, width and height into left, top and the
 * private size fields. Right and bottom are derived from these values, and equals, hashCode and
 * toString all use the four stored values. Setters are private, so outside code can read the
 * position but cannot assign it.
 */
package de.sellato.myposterapp.core.type.domain.collage

import com.google.gson.annotations.SerializedName

class CollageSlot {

    @SerializedName("x")
    var left = 0
        private set

    @SerializedName("y")
    var top = 0
        private set

    @SerializedName("width")
    private var width = 0

    @SerializedName("height")
    private var height = 0

    /**
     * A slot with left 10 and width 40 reports right 50.
     */
    val right: Int
        get() = left + width

    val bottom: Int
        get() = top + height

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CollageSlot) return false

        return (
            left == other.left &&
                top == other.top &&
                width == other.width &&
                height == other.height
            )
    }

    override fun hashCode(): Int {
        var result = left
        result = 31 * result + top
        result = 31 * result + width
        result = 31 * result + height
        return result
    }

    override fun toString(): String {
        return "CollageSlot(left=$left, top=$top, width=$width, height=$height)"
    }
}
