/*
 * A Parcelable value pairing a required material type with an optional frame type, so it can be
 * passed in bundles and compared by value. writeToParcel and createFromParcel must read and write
 * the two strings in the same order. equals and hashCode both use the two fields.
 */
package de.sellato.myposterapp.feature.productinfo.category.photowall

import android.os.Parcel
import android.os.Parcelable

class PhotowallMaterial(val materialType: String, val frameType: String?) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(materialType)
        parcel.writeString(frameType)
    }

    companion object CREATOR : Parcelable.Creator<PhotowallMaterial> {
        override fun createFromParcel(parcel: Parcel): PhotowallMaterial {
            // The material type is asserted non-null, so a parcel holding null there throws while
            // reading.
            return PhotowallMaterial(parcel.readString()!!, parcel.readString())
        }

        override fun newArray(size: Int): Array<PhotowallMaterial?> {
            return arrayOfNulls(size)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PhotowallMaterial) return false

        if (materialType != other.materialType) return false
        if (frameType != other.frameType) return false

        return true
    }

    override fun hashCode(): Int {
        var result = materialType.hashCode()
        // A null frame type adds 0, so it matches other instances with a null frame.
        result = 31 * result + (frameType?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PhotowallMaterial(materialType=$materialType, frameType=$frameType)"
    }
}
