/*
 * Holds a canvas slot's visual style: background, border, shadow, opacity and an optional
 * refinement flag. It serializes with kotlinx under the JSON keys backgroundColor and borderColor,
 * and is Parcelable through a hand-written field order that Creator reads back in the same
 * sequence.
 */
package de.sellato.myposterapp.canvas.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CanvasSlotStyle(
    @SerialName("backgroundColor") val backgroundColorString: String,
    val borderWidth: Double,
    @SerialName("borderColor") val borderColorString: String,
    val shadowPosition: CanvasShadowPosition = CanvasShadowPosition.NONE,
    val opacity: Int,
    override val hasRefinement: Boolean? = null
) : CanvasElementStyle<CanvasSlotStyle>, Parcelable {

    /**
     * An empty string means no background, and any non-empty value counts as one, with no check
     * that it parses as a color.
     */
    val hasBackground: Boolean
        get() = backgroundColorString.isNotEmpty()

    override val self: CanvasSlotStyle
        get() = this

    /**
     * A null argument keeps the current value, so this can set the flag to true or false but never
     * clear it back to null.
     */
    override fun set(hasRefinement: Boolean?): CanvasElementStyle<CanvasSlotStyle> =
        copy(hasRefinement = hasRefinement ?: this.hasRefinement)

    fun toConfigurationCanvasSlotStyle(): ConfigurationCanvasSlotStyle {
        // Arguments are positional, so changing their order changes which value lands in each
        // constructor parameter.
        return ConfigurationCanvasSlotStyle(
            backgroundColorString,
            borderWidth,
            borderColorString,
            shadowPosition,
            opacity,
            hasRefinement
        )
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(backgroundColorString)
        parcel.writeDouble(borderWidth)
        parcel.writeString(borderColorString)
        // Stored by enum name, which Creator reads back with valueOf; that call throws if the name
        // matches no constant.
        parcel.writeString(shadowPosition.name)
        parcel.writeInt(opacity)
        // Nullable flag: 0 for null, otherwise 1 followed by the value
        parcel.writeInt(when (hasRefinement) {
            null -> 0
            else -> {
                // This runs before the outer writeInt, so true is written as the ints 1, 1 and
                // false as 1, 0.
                parcel.writeInt(1)
                if (hasRefinement) 1 else 0
            }
        })
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CanvasSlotStyle> = Creator()
    }

    class Creator : Parcelable.Creator<CanvasSlotStyle> {
        override fun createFromParcel(parcel: Parcel): CanvasSlotStyle {
            // Reads must follow writeToParcel's order exactly, and each !! throws if a string
            // comes back null.
            return CanvasSlotStyle(
                parcel.readString()!!,
                parcel.readDouble(),
                parcel.readString()!!,
                CanvasShadowPosition.valueOf(parcel.readString()!!),
                parcel.readInt(),
                when (parcel.readInt()) {
                    0 -> null
                    else -> parcel.readInt() != 0
                }
            )
        }

        override fun newArray(size: Int): Array<CanvasSlotStyle?> {
            return arrayOfNulls(size)
        }
    }
}
