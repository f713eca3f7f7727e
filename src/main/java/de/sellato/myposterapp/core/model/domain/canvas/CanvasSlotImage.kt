/*
 * Holds one image placed in a canvas slot, with its size, crop corners, rotation, mirroring and
 * effect, and converts it to a Photo for a given provider type.
 */
package de.sellato.myposterapp.core.model.domain.canvas

import android.os.Parcelable
import de.sellato.myposterapp.core.common.util.Size
import de.sellato.myposterapp.core.model.domain.CropCoordinates
import de.sellato.myposterapp.core.model.domain.Photo
import de.sellato.myposterapp.core.model.domain.image.Image
import de.sellato.myposterapp.core.model.domain.image.ImageProviderType
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable
import java.util.Date
import kotlin.math.roundToInt

@Parcelize
@Serializable
data class CanvasSlotImage(
    val id: Int?,
    val imageEntityId: Int?,
    val imageWidth: Int,
    val imageHeight: Int,
    val src: String?,
    val x1: Double,
    val y1: Double,
    val x2: Double,
    val y2: Double,
    val rotation: Double,
    val mirrorH: Boolean,
    val effect: String,
    val isOptimized: Boolean,
    val idExternal: String?
) : Parcelable {

    /**
     * Returns null without an external id or a non-empty source; otherwise the rotation becomes
     * quarter turns, so 135.0 degrees gives 1.5, which rounds to 2.
     */
    fun toPhoto(imageProviderType: ImageProviderType): Photo? {
        if (idExternal == null || src.isNullOrEmpty()) return null

        // imageEntityId must be non-null here, or the !! throws; the Date is always the epoch.
        return Photo(
            Image(imageEntityId!!.toString(), src, Size(imageWidth, imageHeight), Date(0), providerType = imageProviderType),
            CropCoordinates(x1, y1, x2, y2),
            (rotation / 90.0).roundToInt(),
            mirrorH
        )
    }
}
