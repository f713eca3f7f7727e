/*
 * Holds one photowall element's position, dimensions, material, format, optional frame, mat and
 * photo, and is both serializable and parcelable. Comparing width with height gives its
 * orientation, which is passed to flip on the size parsed from formatType.
 */
package de.sellato.myposterapp.core.model.domain.photowall

import android.os.Parcelable
import de.sellato.myposterapp.core.common.util.Size
import de.sellato.myposterapp.core.model.domain.Format
import de.sellato.myposterapp.core.model.domain.Photo
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class PhotowallElement(
    val x: Int,
    val y: Int,
    val width: Int,
    val height: Int,
    @SerialName("material_type")
    val materialType: String,
    @SerialName("format_type")
    val formatType: String,
    @SerialName("frame_type")
    val frameType: String?,
    @SerialName("mat_type")
    val matType: String?,
    @SerialName("mat_size")
    val matSize: Int,
    val photo: Photo?,
) : Parcelable {
    /**
     * True only when the element is taller than it is wide, so a square element counts as not
     * flipped.
     */
    fun isFlipped() = width < height

    fun getPhotoSize() = Format
        .parse(formatType)
        .size
        .flip(isFlipped())

    fun getSize() = Size(width, height)
}
