/*
 * Describes one photo in a photobox: its format, image, crop, orientation, margin, caption and
 * styling. It also derives the aspect ratios and size used to lay the photo out. Fonts are kept in
 * two fields, serialized as "font" and "newFont".
 */
package de.sellato.myposterapp.core.model.domain.photobox

import android.os.Parcelable
import de.sellato.myposterapp.core.common.util.Size
import de.sellato.myposterapp.core.common.util.functions.createStringId
import de.sellato.myposterapp.core.model.domain.CropCoordinates
import de.sellato.myposterapp.core.model.domain.Format
import de.sellato.myposterapp.core.model.domain.image.Image
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class PhotoboxPhoto(
    val format: Format,
    val image: Image,
    val cropCoordinates: CropCoordinates,
    val id: String = createStringId(),
    val rotations: Int = 0,
    val flipped: Boolean = false,
    val backgroundColor: Int?,
    val backgroundImage: String? = null,
    val quantity: Int = 1,
    val margin: Int = 0,
    val text: String = "",
    val textChangedTimestamp: Long? = 0L,
    @SerialName("font") val _font: PhotoboxFont? = PhotoboxFont.entries.first(),
    @SerialName("newFont") val font: PhotoboxFont2? = null,
    val textColor: Int,
) : Parcelable {
    /**
     * Flipping inverts the ratio for non-polaroid formats, so 0.75 becomes about 1.33; polaroid
     * formats keep their ratio.
     */
    val aspectRatio
        get() = if (flipped && !format.isPolaroid()) 1 / format.aspectRatio else format.aspectRatio

    val hasBorder
        get() = margin > 0

    val imageAspectRatio: Double
        get() {
            // Polaroid images are square; otherwise the margin is subtracted once per axis, so
            // 20x30 with margin 2 gives 18/28, about 0.64.
            val aspectRatio = when {
                format.isPolaroid() -> 1.0
                else -> (format.width - margin) / (format.height - margin).toDouble()
            }

            return if (flipped)
                1 / aspectRatio
            else
                aspectRatio
        }

    val imageFormatSize: Size
        get() {
            // Unlike imageAspectRatio, this ignores flipping and polaroid formats.
            return when {
                else -> Size(
                    format.width - margin,
                    format.height - margin,
                )
            }
        }

    /**
     * Throws IllegalStateException when the new font is null, without falling back to _font.
     */
    fun requireFont(): PhotoboxFont2 =
        this.font ?: error("PhotoboxPhoto has no font.")

    /**
     * Attempts to get the new "font", and falls back to the old "_font" if its null.
     */
    fun requireFontFamily(): String =
        this.font?.fontFamily ?: this._font?.fontFamily ?: error("PhotoboxPhoto has no font.")

    companion object {
        const val BORDER_SIZE = 5
    }
}
