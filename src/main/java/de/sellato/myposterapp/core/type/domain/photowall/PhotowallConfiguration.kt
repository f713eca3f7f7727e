/*
 * Holds one configured photo wall instance, with its elements, and moves it between Android
 * components as a Parcelable. writeToParcel writes the fields in a fixed order, and
 * Creator.createFromParcel reads them back in that same order. Each element is written with the
 * element's own writeToParcel, and no presence flag comes before it. The id getter passes the
 * first element's frame and mat type strings to Photowall.createId. toPhotowall turns the instance
 * into a plain Photowall and drops instanceId and rotations.
 */
package de.sellato.myposterapp.core.type.domain.photowall

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import de.sellato.myposterapp.core.type.domain.FrameType
import de.sellato.myposterapp.core.type.domain.Mat
import de.sellato.myposterapp.core.type.domain.Material

data class PhotowallConfiguration(@SerializedName("instanceId") val instanceId: Int,
                                  @SerializedName("type") val type: String,
                                  @SerializedName("size") val size: PhotowallSize,
                                  @SerializedName("category") private val category: String,
                                  @SerializedName("width") val width: Int,
                                  @SerializedName("height") val height: Int,
                                  @SerializedName("rotations") val rotations: Int,
                                  @SerializedName("elements") val elements: List<PhotowallConfigurationElement>) : Parcelable {

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<PhotowallConfiguration> = Creator()
    }

    class Creator : Parcelable.Creator<PhotowallConfiguration> {
        override fun newArray(size: Int): Array<PhotowallConfiguration?> {
            return arrayOfNulls(size)
        }

        override fun createFromParcel(source: Parcel): PhotowallConfiguration {
            val instanceId = source.readInt()
            // The !! throws if the parcel holds null here, which can happen when the read order
            // drifts from writeToParcel.
            val type = source.readString()!!
            // The size is written as its enum name, so valueOf must get that exact name back.
            val size = PhotowallSize.valueOf(source.readString()!!)
            val category = source.readString()!!
            val width = source.readInt()
            val height = source.readInt()
            val rotations = source.readInt()
            val elementCount = source.readInt()
            val elements = ArrayList<PhotowallConfigurationElement>(elementCount)
            // This loop runs elementCount times, and a count of 0 gives an empty list. The id and
            // frame getters would then throw on first().
            for (i in elementCount downTo 1) {
                elements.add(PhotowallConfigurationElement.CREATOR.createFromParcel(source))
            }
            return PhotowallConfiguration(instanceId, type, size, category, width, height, rotations, elements)
        }
    }


    val id: String
        get() {
            // The first element's FrameType and Mat objects are reduced to their type strings,
            // which is the form createId expects.
            return Photowall.createId(type, size, frameType?.type, mat?.type, matSize)
        }

    /**
     * Double division: 300 by 200 gives 1.5. A height of 0 gives Infinity or NaN, not an
     * exception.
     */
    val aspectRatio get() = width.toDouble() / height.toDouble()

    val material get() = elements.first().material
    val frameType get() = elements.first().frameType
    val mat get() = elements.first().mat
    val matSize get() = elements.first().matSize

    /**
     * The ids keep the order of elements.
     */
    val elementIds: List<Int>
        get() {
            val elementIds = ArrayList<Int>()
            for (e in elements) {
                elementIds.add(e.id)
            }
            return elementIds
        }

    fun toPhotowall(): Photowall {
        val photowallElements = ArrayList<PhotowallElement>(elements.size)
        elements.mapTo(photowallElements) { it.toPhotowallElement() }

        return Photowall(type, size, category, width, height, photowallElements)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(this.instanceId)
        dest.writeString(this.type)
        dest.writeString(this.size.name)
        dest.writeString(this.category)
        dest.writeInt(this.width)
        dest.writeInt(this.height)
        dest.writeInt(this.rotations)
        dest.writeInt(this.elements.size)
        // Each element is written with flags 0 right after the count, and the reader calls the
        // element creator that many times.
        this.elements.forEach({ it.writeToParcel(dest, 0) })
    }
}
