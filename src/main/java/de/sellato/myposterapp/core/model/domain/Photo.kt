/*
 * Pairs an image with crop coordinates, a rotation count and a horizontal mirror flag, and can be
 * serialized or passed as a Parcelable.
 */
package de.sellato.myposterapp.core.model.domain

import android.os.Parcelable
import de.sellato.myposterapp.core.common.util.Size
import de.sellato.myposterapp.core.model.domain.image.Image
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class Photo(
    val image: Image,
    val cropCoordinates: CropCoordinates,
    val rotations: Int = 0,
    val mirrorH: Boolean = false,
) : Parcelable {

    /**
     * Recomputed from image.size and rotations on each read, so it has no backing field and is not
     * part of the serialized form.
     */
    val rotatedImageSize: Size
        get() = image.size.rotate(rotations)
}
