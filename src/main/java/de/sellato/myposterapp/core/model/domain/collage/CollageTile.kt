/*
 * A collage tile: a rectangle with an optional image, crop and rotation count, both Parcelable and
 * kotlinx-serializable.
 */
package de.sellato.myposterapp.core.model.domain.collage

import android.os.Parcelable
import de.sellato.myposterapp.core.common.util.Rect
import de.sellato.myposterapp.core.model.domain.CropCoordinates
import de.sellato.myposterapp.core.model.domain.image.Image
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class CollageTile(
        val rect: Rect,
        val image: Image?,
        val cropCoordinates: CropCoordinates? = null,
        val rotations: Int = 0,
) : Parcelable {

    /**
     * Built from rect's string form, so tiles with equal rects share an id.
     */
    val id: String
        get() = rect.toString()
}
