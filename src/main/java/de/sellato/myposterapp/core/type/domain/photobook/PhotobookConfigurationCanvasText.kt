/*
 * Models one positioned text box of a photobook canvas as read by Gson, keeping both current and
 * original geometry and text alongside a nested style. Derived getters recompute emptiness, aspect
 * ratio, a shared bullet character, display lines and a line capacity from the stored fields on
 * every call. toCanvasText maps it to PhotobookCanvasText, converting the text and style on the
 * way. Parceling writes the fields in one fixed order, ending with the style, and CREATOR reads
 * them back in that same order.
 */
package de.sellato.myposterapp.core.type.domain.photobook

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import de.sellato.myposterapp.core.util.photobook.convertInternalToBackendText

data class PhotobookConfigurationCanvasText(
    @SerializedName("id")
    val id: Int,
    @SerializedName("text")
    val text: String,
    @SerializedName("textOriginal")
    val textOriginal: String,
    @SerializedName("x")
    val x: Double,
    @SerializedName("y")
    val y: Double,
    @SerializedName("z")
    val z: Int,
    @SerializedName("xOriginal")
    val xOriginal: Double,
    @SerializedName("yOriginal")
    val yOriginal: Double,
    @SerializedName("width")
    val width: Double,
    @SerializedName("height")
    val height: Double,
    @SerializedName("widthOriginal")
    val widthOriginal: Double,
    @SerializedName("heightOriginal")
    val heightOriginal: Double,
    @SerializedName("rotation")
    val rotation: Double,
    @SerializedName("scalingType")
    val scalingType: PhotobookMaskScalingType?,
    @SerializedName("isUserText")
    val isUserText: Boolean,
    @SerializedName("style")
    val style: PhotobookConfigurationCanvasTextStyle,
) : Parcelable {

    /**
     * Only text passes through convertInternalToBackendText; textOriginal is copied unchanged and
     * the style is mapped by its own toCanvasTextStyle.
     */
    fun toCanvasText() = PhotobookCanvasText(
        id = id,
        text = text.convertInternalToBackendText(),
        textOriginal = textOriginal,
        x = x,
        y = y,
        z = z,
        xOriginal = xOriginal,
        yOriginal = yOriginal,
        width = width,
        height = height,
        widthOriginal = widthOriginal,
        heightOriginal = heightOriginal,
        rotation = rotation,
        scalingType = scalingType,
        isUserText = isUserText,
        style = style.toCanvasTextStyle(),
    )

    /**
     * Checks textOriginal, not text, so a converted text has no bearing on emptiness.
     */
    val isEmpty: Boolean
        get() = textOriginal.isEmpty()

    /**
     * Plain Double division: width 200 and height 100 give 2.0, and a zero height gives Infinity
     * or NaN instead of throwing.
     */
    val aspectRatio: Double
        get() = width / height

    /**
     * Yields the one first character shared by all non-blank lines of textOriginal if it is in
     * BULLET_POINTS, else null. Lines are not trimmed, so a leading space counts as the first
     * character. Example: "• a\n• b" gives ['•'], so '•'; "• a\nb" gives ['•', 'b'], so null;
     * empty text gives null.
     */
    val bulletPointCharacter: Char?
        get() {
            val bulletPoints = textOriginal
                .lines()
                .filter { it.isNotBlank() }
                .map { it.first() }
                .distinct()

            return if (bulletPoints.size == 1 && BULLET_POINTS.contains(bulletPoints.first())) {
                bulletPoints.first()
            } else {
                null
            }
        }

    /**
     * Works on text, not textOriginal; replace matches literally rather than as a regex, and
     * lines() also splits on breaks already present.
     */
    val lines: List<String>
        // Line breaks are encoded as \\0 in the text
        get() = this.text.replace("\\\\0", "\n").lines()

    /**
     * Removes half a text size from the height, divides by one line's height and truncates toward
     * zero. Example: height 100, textSize 20, multiplier 1.5 gives (100 − 10) / 30 = 3; a box
     * shorter than half the text size gives 0 or a negative count.
     */
    val maxLines: Int
        get() = ((height - style.textSize * 0.5) / (style.textSize * style.lineHeightMultiplier)).toInt()

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Parcel stores values without names, so this order must match createFromParcel field for
     * field or every later value is misread.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(text)
        dest.writeString(textOriginal)
        dest.writeDouble(x)
        dest.writeDouble(y)
        dest.writeInt(z)
        dest.writeDouble(xOriginal)
        dest.writeDouble(yOriginal)
        dest.writeDouble(width)
        dest.writeDouble(height)
        dest.writeDouble(widthOriginal)
        dest.writeDouble(heightOriginal)
        dest.writeDouble(rotation)
        // A 1/0 flag tells the reader whether an enum name follows.
        if (scalingType != null) {
            dest.writeInt(1)
            dest.writeString(scalingType.name)
        } else {
            dest.writeInt(0)
        }
        dest.writeInt(if (isUserText) 1 else 0)
        style.writeToParcel(dest, 0)
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field Android looks up to
     * rebuild instances.
     */
    companion object CREATOR : Parcelable.Creator<PhotobookConfigurationCanvasText> {
        override fun createFromParcel(parcel: Parcel): PhotobookConfigurationCanvasText {
            // The !! calls expect writeToParcel to have written non-null strings, and valueOf
            // throws if the stored name matches no PhotobookMaskScalingType constant.
            return PhotobookConfigurationCanvasText(
                id = parcel.readInt(),
                text = parcel.readString()!!,
                textOriginal = parcel.readString()!!,
                x = parcel.readDouble(),
                y = parcel.readDouble(),
                z = parcel.readInt(),
                xOriginal = parcel.readDouble(),
                yOriginal = parcel.readDouble(),
                width = parcel.readDouble(),
                height = parcel.readDouble(),
                widthOriginal = parcel.readDouble(),
                heightOriginal = parcel.readDouble(),
                rotation = parcel.readDouble(),
                scalingType = if (parcel.readInt() != 0) PhotobookMaskScalingType.valueOf(parcel.readString()!!) else null,
                isUserText = parcel.readInt() != 0,
                style = PhotobookConfigurationCanvasTextStyle.createFromParcel(parcel),
            )
        }

        override fun newArray(size: Int): Array<PhotobookConfigurationCanvasText?> {
            return arrayOfNulls(size)
        }

        private val BULLET_POINTS = arrayOf('·', '•', '-', '–')
    }

}
