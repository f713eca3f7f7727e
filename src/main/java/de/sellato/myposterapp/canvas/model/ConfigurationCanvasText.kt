/*
 * Holds one text element of a canvas configuration as serializable, parcelable data, keeping the
 * current text and geometry next to their original values. Changes go through set, which returns a
 * modified copy. toCanvasText turns it into the runtime CanvasText, converting line-break markers
 * and the style.
 */
package de.sellato.myposterapp.canvas.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class ConfigurationCanvasText(
    override val id: Long,
    val text: String,
    val textOriginal: String,
    override val x: Double,
    override val y: Double,
    override val z: Int,
    val xOriginal: Double,
    val yOriginal: Double,
    override val width: Double,
    override val height: Double,
    val widthOriginal: Double,
    val heightOriginal: Double,
    override val rotation: Double,
    @SerialName("scalingType") override val layoutScalingType: CanvasLayoutScalingType,
    val isUserText: Boolean,
    val isZLocked: Boolean = false,
    val replicationId: Long?,
    override val style: ConfigurationCanvasTextStyle,
) : CanvasElement<ConfigurationCanvasText, ConfigurationCanvasTextStyle>,
    Parcelable {
    override val self: ConfigurationCanvasText
        get() = this
    override val sizeScalingType: CanvasSizeScalingType
        get() = CanvasSizeScalingType.Free
    override val editable: Boolean
        get() = true
    /**
     * Plain Double division, so a zero height gives Infinity or NaN rather than an exception; for
     * example, 200 by 100 gives 2.0.
     */
    override val aspectRatio: Double
        get() = width / height

    /**
     * Emptiness is judged by textOriginal, so a blank current text still counts as non-empty.
     */
    val isEmpty: Boolean get() = textOriginal.isEmpty()

    // A literal "\\0" sequence in the stored text marks a line break
    val lines: List<String> get() = text.replace("\\\\0", "\n").lines()
    /**
     * Half a text size is reserved, then each line takes textSize times the multiplier, truncated
     * toward zero; for example, height 100, size 20 and multiplier 1.5 give (100 - 10) / 30 = 3.
     */
    val maxLines: Int get() = ((height - (style.textSize * 0.5)) / (style.textSize * style.lineHeightMultiplier)).toInt()
    val bulletPointCharacter: Char?
        get() {
            // Blank lines are skipped; with no non-blank lines the list is empty and the result is
            // null.
            val lines = textOriginal.lines().filter { it.isNotBlank() }
            val firstCharacters = lines.map { it.first() }.distinct()
            return if (firstCharacters.size == 1 && CanvasText.BULLET_POINTS.contains(firstCharacters.first())) {
                firstCharacters.first()
            } else {
                null
            }
        }

    /**
     * A null argument keeps the current value, and a style of another type is ignored.
     */
    override fun set(
        x: Double?,
        y: Double?,
        z: Int?,
        width: Double?,
        height: Double?,
        rotation: Double?,
        style: CanvasElementStyle<*>?
    ): ConfigurationCanvasText = copy(
        x = x ?: this.x,
        y = y ?: this.y,
        z = z ?: this.z,
        width = width ?: this.width,
        height = height ?: this.height,
        rotation = rotation ?: this.rotation,
        style = style as? ConfigurationCanvasTextStyle ?: this.style
    )

    /**
     * Only text gets its markers replaced; textOriginal is passed on unchanged.
     */
    fun toCanvasText() = CanvasText(
        id = id,
        text = text.replace("\\\\0", "\n"),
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
        layoutScalingType = layoutScalingType,
        isUserText = isUserText,
        isZLocked = isZLocked,
        replicationId = replicationId,
        style = style.toCanvasTextStyle(),
    )
}
