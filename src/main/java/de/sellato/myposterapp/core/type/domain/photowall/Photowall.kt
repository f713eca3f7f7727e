/*
 * Describes a photo wall by its type, size, category, overall dimensions and element list, and
 * builds the string id that identifies such a wall. The companion's createId joins the parts with
 * dashes, and createVirtualProductType adds a product prefix and a rotation in degrees. Frame, mat
 * and material values are read from the first element only, so every getter that uses them needs a
 * non-empty element list.
 */
package de.sellato.myposterapp.core.type.domain.photowall

import com.google.gson.annotations.SerializedName

import de.sellato.myposterapp.core.type.domain.VirtualProductType

data class Photowall(@SerializedName("type") val type: String,
                     @SerializedName("size") val size: PhotowallSize,
                     @SerializedName("category") val category: String,
                     @SerializedName("width") val width: Int,
                     @SerializedName("height") val height: Int,
                     @SerializedName("elements") val elements: List<PhotowallElement>) {

    companion object {
        /**
         * Only non-null parts are added, and matSize only when matType is set: type "t", size S,
         * frame "f", no mat gives "t-S-f"; with mat "m" and matSize 5 it gives "t-S-f-m-5".
         */
        fun createId(type: String, size: PhotowallSize, frameType: String?, matType: String?, matSize: Int): String {
            val stringBuilder = StringBuilder()
            stringBuilder.append(type).append("-").append(size)

            if (frameType != null) {
                stringBuilder.append("-").append(frameType)
            }

            if (matType != null) {
                stringBuilder.append("-").append(matType).append("-").append(matSize)
            }

            return stringBuilder.toString()
        }

        /**
         * rotation counts quarter turns, so rotation 3 ends the string with "-270".
         */
        fun createVirtualProductType(type: String, size: PhotowallSize, frameType: String?, matType: String?, matSize: Int, rotation: Int): String {
            val id = Photowall.createId(type, size, frameType, matType, matSize)
            return VirtualProductType.PHOTO_WALL.type + "-" + id + "-" + (rotation * 90)
        }
    }


    val id: String get() = createId(type, size, frameType, matType, matSize)
    /**
     * Kotlin's String plus null gives "null", so a missing frameType is hashed as type followed by
     * "null".
     */
    val sizeGroupId: Int get() = (type + size).hashCode()
    val frameGroupId: Int get() = (type + frameType).hashCode()

    /**
     * first() throws NoSuchElementException when elements is empty.
     */
    val materialType get() = elements.first().materialType
    val frameType get() = elements.first().frameType
    val matType get() = elements.first().matType
    val matSize get() = elements.first().matSize

    val area get() = width * height
}
