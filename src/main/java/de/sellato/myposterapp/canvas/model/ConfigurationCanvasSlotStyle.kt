/*
 * Holds one slot's style values: background and border colors as hex strings, border width, shadow
 * position, opacity and an optional refinement flag. The color getters parse the strings into ints
 * on each access. Values travel two ways: through kotlinx serialization under the JSON keys
 * backgroundColor and borderColor, and through a Parcel, where CREATOR must read fields back in
 * the order writeToParcel wrote them.
 */
package de.sellato.myposterapp.canvas.model

import android.os.Parcel
import android.os.Parcelable
import de.sellato.myposterapp.core.common.util.functions.ColorHelpers
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ConfigurationCanvasSlotStyle(
    @SerialName("backgroundColor") val backgroundColorString: String,
    val borderWidth: Double,
    @SerialName("borderColor") val borderColorString: String,
    val shadowPosition: CanvasShadowPosition = CanvasShadowPosition.NONE,
    val opacity: Int,
    override val hasRefinement: Boolean? = null
) : CanvasElementStyle<ConfigurationCanvasSlotStyle>, Parcelable {
    /**
     * Yields null instead of throwing when hexToInt rejects the string with
     * IllegalArgumentException; other exceptions still propagate.
     */
    val backgroundColor: Int?
        get() {
            return backgroundColorString?.let {
                try {
                    ColorHelpers.hexToInt(it)
                } catch (e: IllegalArgumentException) {
                    null
                }
            }
        }

    val borderColor: Int?
        get() {
            return borderColorString?.let {
                try {
                    ColorHelpers.hexToInt(it)
                } catch (e: IllegalArgumentException) {
                    null
                }
            }
        }

    /**
     * True for any non-empty string, even one backgroundColor cannot parse, so true here does not
     * promise a non-null color.
     */
    val hasBackground: Boolean
        get() = backgroundColorString.isNotEmpty()

    override fun set(hasRefinement: Boolean?): CanvasElementStyle<ConfigurationCanvasSlotStyle> {
        // A null argument keeps the current value, so this cannot reset hasRefinement to null:
        // set(null) on a true style stays true, set(false) gives false.
        return copy(hasRefinement = hasRefinement ?: this.hasRefinement)
    }

    override val self: ConfigurationCanvasSlotStyle get() = this

    fun toCanvasSlotStyle(): CanvasSlotStyle {
        // Arguments are positional, so they rely on CanvasSlotStyle's constructor taking the same
        // order.
        return CanvasSlotStyle(
            backgroundColorString,
            borderWidth,
            borderColorString,
            shadowPosition,
            opacity,
            hasRefinement
        )
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeString(backgroundColorString)
            writeDouble(borderWidth)
            writeString(borderColorString)
            // Stored by enum name; valueOf in CREATOR throws if the name matches no constant.
            writeString(shadowPosition.name)
            writeInt(opacity)
            // Nullable boolean: presence flag followed by the value
            val refinement = hasRefinement
            if (refinement == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (refinement) 1 else 0)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ConfigurationCanvasSlotStyle> {
            override fun createFromParcel(parcel: Parcel): ConfigurationCanvasSlotStyle {
                fun Parcel.readNullableBoolean(): Boolean? {
                    // Mirrors the write side: 0 means null, otherwise the next int holds the
                    // value, any non-zero reading as true.
                    val nullCheck = readInt()
                    if (nullCheck == 0) return null
                    return readInt() != 0
                }

                return parcel.run {
                    ConfigurationCanvasSlotStyle(
                        readString()!!,
                        readDouble(),
                        readString()!!,
                        CanvasShadowPosition.valueOf(readString()!!),
                        readInt(),
                        readNullableBoolean()
                    )
                }
            }

            override fun newArray(size: Int): Array<ConfigurationCanvasSlotStyle?> {
                return arrayOfNulls(size)
            }
        }
    }
}
