/*
 * Describes the photo placed in a slot: its ids, pixel size, source, crop corners, rotation,
 * mirroring, effect and optimization flag. It is mapped by Gson and passed between components as a
 * Parcelable. Equality, hashing and toString are written by hand over all fourteen fields.
 * writeToParcel and the Parcel constructor must stay in step field by field. PhotobookCanvasSlot
 * reads src, imageEntityId, size, crop, rotation, mirrorH and idExternal from it.
 */
package de.sellato.myposterapp.core.type.domain.photobook

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class PhotobookCanvasSlotImage(
    @SerializedName("id") private val id: Int?,
    @SerializedName("imageEntityId") val imageEntityId: Int?,
    @SerializedName("imageWidth") val imageWidth: Int,
    @SerializedName("imageHeight") val imageHeight: Int,
    @SerializedName("src") val src: String?,
    @SerializedName("x1") val x1: Double,
    @SerializedName("y1") val y1: Double,
    @SerializedName("x2") val x2: Double,
    @SerializedName("y2") val y2: Double,
    @SerializedName("rotation") val rotation: Double,
    @SerializedName("mirrorH") val mirrorH: Boolean,
    @SerializedName("effect") private val effect: String,
    @SerializedName("isOptimized") private val isOptimized: Boolean,
    @SerializedName("idExternal") val idExternal: String?
) : Parcelable {
    /**
     * Each of the nullable ints id and imageEntityId is preceded by a 1 or 0 presence flag, and
     * booleans travel as ints where any nonzero value means true. effect is read with !!, so the
     * written value must be non-null.
     */
    private constructor(parcel: Parcel) : this(
        if (parcel.readInt() != 0) parcel.readInt() else null,
        if (parcel.readInt() != 0) parcel.readInt() else null,
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readInt() != 0,
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readString()
    )

    /**
     * Doubles are compared with compareTo rather than ==, so NaN equals NaN and 0.0 differs from
     * -0.0, which matches how Double.hashCode treats them.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PhotobookCanvasSlotImage) return false

        if (id != other.id) return false
        if (imageEntityId != other.imageEntityId) return false
        if (imageWidth != other.imageWidth) return false
        if (imageHeight != other.imageHeight) return false
        if (src != other.src) return false
        if (x1.compareTo(other.x1) != 0) return false
        if (y1.compareTo(other.y1) != 0) return false
        if (x2.compareTo(other.x2) != 0) return false
        if (y2.compareTo(other.y2) != 0) return false
        if (rotation.compareTo(other.rotation) != 0) return false
        if (mirrorH != other.mirrorH) return false
        if (effect != other.effect) return false
        if (isOptimized != other.isOptimized) return false
        return idExternal == other.idExternal
    }

    /**
     * Folds in every field that equals compares, multiplying by 31 at each step. Null fields
     * contribute 0 and booleans contribute 1 or 0, so equal objects get equal hashes.
     */
    override fun hashCode(): Int {
        var result = id?.hashCode() ?: 0
        result = 31 * result + (imageEntityId?.hashCode() ?: 0)
        result = 31 * result + imageWidth
        result = 31 * result + imageHeight
        result = 31 * result + (src?.hashCode() ?: 0)
        result = 31 * result + x1.hashCode()
        result = 31 * result + y1.hashCode()
        result = 31 * result + x2.hashCode()
        result = 31 * result + y2.hashCode()
        result = 31 * result + rotation.hashCode()
        result = 31 * result + (if (mirrorH) 1 else 0)
        result = 31 * result + effect.hashCode()
        result = 31 * result + (if (isOptimized) 1 else 0)
        result = 31 * result + (idExternal?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PhotobookCanvasSlotImage(id=$id, imageEntityId=$imageEntityId, imageWidth=$imageWidth, " +
            "imageHeight=$imageHeight, src=$src, x1=$x1, y1=$y1, x2=$x2, y2=$y2, rotation=$rotation, " +
            "mirrorH=$mirrorH, effect=$effect, isOptimized=$isOptimized, idExternal=$idExternal)"
    }

    /**
     * Writes a presence flag and then the value for each nullable int: an id of 7 writes 1 then 7,
     * and a null id writes only 0. This order must match the Parcel constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (id != null) {
            parcel.writeInt(1)
            parcel.writeInt(id)
        } else {
            parcel.writeInt(0)
        }
        if (imageEntityId != null) {
            parcel.writeInt(1)
            parcel.writeInt(imageEntityId)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeInt(imageWidth)
        parcel.writeInt(imageHeight)
        // writeString accepts null for src and idExternal, and the constructor reads each back as
        // null.
        parcel.writeString(src)
        parcel.writeDouble(x1)
        parcel.writeDouble(y1)
        parcel.writeDouble(x2)
        parcel.writeDouble(y2)
        parcel.writeDouble(rotation)
        parcel.writeInt(if (mirrorH) 1 else 0)
        parcel.writeString(effect)
        parcel.writeInt(if (isOptimized) 1 else 0)
        parcel.writeString(idExternal)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PhotobookCanvasSlotImage> {
            override fun createFromParcel(parcel: Parcel): PhotobookCanvasSlotImage {
                return PhotobookCanvasSlotImage(parcel)
            }

            override fun newArray(size: Int): Array<PhotobookCanvasSlotImage?> {
                return arrayOfNulls(size)
            }
        }
    }
}
