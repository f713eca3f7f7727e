/*
 * Describes a serializable, parcelable photo wall whose material, frame and mat details come from
 * its first element and feed an id string and two grouping hash codes.
 */
package de.sellato.myposterapp.core.model.domain.photowall

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class Photowall(
    val type: String,
    val size: PhotowallSize,
    val category: String,
    val width: Int,
    val height: Int,
    val elements: List<PhotowallElement>,
) : Parcelable {
    val id: String get() = createId(type, size, materialType, frameType, matType, matSize)
    /**
     * The elements list must not be empty, since first() throws otherwise and every derived
     * property below depends on it.
     */
    val materialType: String get() = elements.first().materialType
    val frameType: String? get() = elements.first().frameType
    val matType: String? get() = elements.first().matType
    val matSize: Int get() = elements.first().matSize
    val area: Int get() = width * height
    /**
     * A null frameType is written as the text "null" in the template.
     */
    val frameGroupId: Int get() = "$type$materialType$frameType".hashCode()
    val sizeGroupId: Int get() = "$type$materialType$size".hashCode()

    companion object {
        fun createId(
            type: String,
            size: PhotowallSize,
            materialType: String,
            frameType: String?,
            matType: String?,
            matSize: Int
        ) =
            buildString {
                append("$type-$size-$materialType")
                if (frameType != null) append("-$frameType")
                // Mat size is written only with a non-null matType, so with frameType and matType
                // both null the id is just type-size-materialType.
                if (matType != null) append("-$matType-$matSize")
            }
    }
}
