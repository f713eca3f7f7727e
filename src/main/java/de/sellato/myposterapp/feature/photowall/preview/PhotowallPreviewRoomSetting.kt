/*
 * Serializable, parcelable room description: the pixel dimensions of the room image plus the area
 * where the photowall sits within it.
 */
package de.sellato.myposterapp.feature.photowall.preview

import android.os.Parcelable
import de.sellato.myposterapp.core.common.util.Area
import de.sellato.myposterapp.core.common.util.Size
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
class PhotowallPreviewRoomSetting(
    val width: Int,
    val height: Int,
    val photowallArea: Area
) : Parcelable {
    /**
     * Uses floating-point division, so 1600x900 gives about 1.78.
     */
    fun getAspectRatio() = width.toDouble() / height
    fun getSize(): Size = Size(width, height)
}
