/*
 * Holds a photo wall's configuration in a form that can be parcelled and serialized. Frame, mat,
 * mat size, material and option are read from the first element only, so the getters that use them
 * need a non-empty element list. These values feed the id from Photowall.createId, the dash-joined
 * product type string and the completeness check.
 */
package de.sellato.myposterapp.core.model.domain.photowall

import android.os.Parcel
import android.os.Parcelable
import de.sellato.myposterapp.core.model.domain.FrameType
import de.sellato.myposterapp.core.model.domain.Mat
import de.sellato.myposterapp.core.model.domain.Material
import de.sellato.myposterapp.core.model.domain.VirtualProductType
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize @Serializable
data class PhotowallConfiguration(
    val instanceId: Long,
    val type: String,
    val size: PhotowallSize,
    val category: String,
    val width: Int,
    val height: Int,
    val rotations: Int,
    val elements: List<PhotowallConfigurationElement>
) : Parcelable {
    val id: String
        get() = Photowall.createId(type, size, material.type, frameType?.type, mat?.type, matSize)

    /**
     * Converts width to Double before dividing, so 3 by 2 gives 1.5 rather than 1.
     */
    val aspectRatio: Double
        get() = width.toDouble() / height

    val elementIds: List<Long>
        get() = elements.map { it.id }

    /**
     * first() throws NoSuchElementException when elements is empty, and values on later elements
     * are never read.
     */
    val frameType: FrameType?
        get() = elements.first().frameType

    val mat: Mat?
        get() = elements.first().mat

    val matSize: Int
        get() = elements.first().matSize

    val material: Material
        get() = elements.first().material

    val materialOption: Any?
        get() = elements.first().materialOption

    val virtualProductType: String
        get() {
            val builder = StringBuilder()
            builder.append(VirtualProductType.PHOTO_WALL.type).append("-")
                .append(type).append("-")
                .append(size).append("-")
                .append(material.type)

            frameType?.let { frame ->
                builder.append("-")
                    .append(frame.type)
            }

            // The mat segment appends both the mat type and matSize, and only when the mat type is
            // non-null.
            mat?.type?.let { matType ->
                builder.append("-")
                    .append(matType)
                    .append("-")
                    .append(matSize)
            }

            // Rotations are quarter turns written as degrees last, so 3 becomes 270.
            return builder.append("-")
                .append(rotations * 90)
                .toString()
        }

    // Complete when every element has a photo, or when a frame is chosen.
    val isComplete: Boolean
        get() {
            val hasFrame = frameType != null
            return elements.all { it.photo != null } || hasFrame
        }

    /**
     * The Photowall gets no instanceId or rotations.
     */
    fun toPhotowall() = Photowall(
        type,
        size,
        category,
        width,
        height,
        elements.map { it.toPhotowallElement() }
    )
}
