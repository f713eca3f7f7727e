/*
 * Describes one placed item of a photowall, read from JSON through Gson, with its position,
 * extent, material, format, optional frame and mat, and optional photo. Two derived properties
 * read only these fields: isFlipped compares width with height, and photoSize feeds that flag into
 * the size parsed from formatType.
 */
package de.sellato.myposterapp.core.type.domain.photowall

import com.google.gson.annotations.SerializedName

import de.sellato.myposterapp.core.type.domain.Photo
import de.sellato.myposterapp.core.type.util.Size
import de.sellato.myposterapp.core.util.function.domain.parseFormat

data class PhotowallElement(
    @SerializedName("x")
    val x: Int,
    @SerializedName("y")
    val y: Int,
    @SerializedName("width")
    val width: Int,
    @SerializedName("height")
    val height: Int,
    @SerializedName("material_type")
    val materialType: String,
    @SerializedName("format_type")
    val formatType: String,
    @SerializedName("frame_type")
    val frameType: String?,
    @SerializedName("mat_type")
    val matType: String?,
    @SerializedName("mat_size")
    val matSize: Int,
    @SerializedName("photo")
    val photo: Photo?
) {
    /**
     * The format string is parsed again on each read and is never cached, and isFlipped is passed
     * to flip.
     */
    val photoSize: Size
        get() = formatType.parseFormat().size.flip(isFlipped)

    /**
     * True only for strictly taller items, so width 30 and height 40 gives true, while 40 by 40
     * gives false.
     */
    val isFlipped: Boolean
        get() = width < height
}
