/*
 * A canvas text element that keeps its current text and geometry next to the original values, is
 * written to and rebuilt from an Android Parcel in one fixed field order, and is changed only by
 * copying with new geometry.
 */
package de.sellato.myposterapp.core.model.domain.canvas

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class ConfigurationCanvasText(
    override val id: Int,
    val text: String,
    val textOriginal: String,
    override val x: Double,
    override val y: Double,
    val z: Int,
    val xOriginal: Double,
    val yOriginal: Double,
    override val width: Double,
    override val height: Double,
    val widthOriginal: Double,
    val heightOriginal: Double,
    val rotation: Double,
    override val scalingType: CanvasMaskScalingType,
    val isUserText: Boolean,
    val replicationId: Int?,
    val style: ConfigurationCanvasTextStyle
) : CanvasElement<ConfigurationCanvasText>, Parcelable {

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<ConfigurationCanvasText> {
            // Reads the fields in the exact order writeToParcel writes them, so a change to one
            // must be made in the other too. For replicationId, a flag int is read first, and a
            // second int is read only when the flag is nonzero.
            override fun createFromParcel(parcel: Parcel) = ConfigurationCanvasText(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readInt(),
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readDouble(),
                CanvasMaskScalingType.valueOf(parcel.readString()!!),
                parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt(),
                ConfigurationCanvasTextStyle.CREATOR.createFromParcel(parcel),
            )

            override fun newArray(size: Int): Array<ConfigurationCanvasText?> = arrayOfNulls(size)
        }

        @JvmField val BULLET_POINTS = arrayOf('·', '•', '-', '–')
    }

    override val self: ConfigurationCanvasText
        get() = this
    /**
     * Plain Double division, so a height of zero gives Infinity, or NaN when the width is also
     * zero.
     */
    override val aspectRatio: Double
        get() = width / height

    /**
     * Uses textOriginal, not text. Returns a character only when every non-blank line starts with
     * the same character and that character is in BULLET_POINTS. For example, "• a\n• b" gives
     * '•', while "• a\n- b", " • a" or blank text gives null.
     */
    val bulletPointCharacter: Char?
        get() {
            val lines = textOriginal.lines().filter { it.isNotBlank() }
            val distinct = lines.map { it.first() }.distinct()
            return if (distinct.size == 1 && distinct.first() in BULLET_POINTS) distinct.first() else null
        }

    override fun describeContents() = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(text)
        parcel.writeString(textOriginal)
        parcel.writeDouble(x)
        parcel.writeDouble(y)
        parcel.writeInt(z)
        parcel.writeDouble(xOriginal)
        parcel.writeDouble(yOriginal)
        parcel.writeDouble(width)
        parcel.writeDouble(height)
        parcel.writeDouble(widthOriginal)
        parcel.writeDouble(heightOriginal)
        parcel.writeDouble(rotation)
        parcel.writeString(scalingType.name)
        parcel.writeInt(if (isUserText) 1 else 0)
        // A present value is written as 1 followed by the value; an absent one as a single 0
        parcel.writeInt(replicationId?.let {
            // This write happens while the outer argument is being evaluated, so the 1 goes into
            // the parcel before the value.
            parcel.writeInt(1)
            it
        } ?: 0)
        // The style is written last, matching the final read in CREATOR.
        style.writeToParcel(parcel, flags)
    }

    /**
     * A null argument keeps the current value. The id, texts, original values, scaling type and
     * style are carried over unchanged into the returned copy.
     */
    override fun set(
        x: Double?,
        y: Double?,
        z: Int?,
        width: Double?,
        height: Double?,
        rotation: Double?
    ): CanvasElement<ConfigurationCanvasText> = copy(
        x = x ?: this.x,
        y = y ?: this.y,
        z = z ?: this.z,
        width = width ?: this.width,
        height = height ?: this.height,
        rotation = rotation ?: this.rotation,
    )
}
