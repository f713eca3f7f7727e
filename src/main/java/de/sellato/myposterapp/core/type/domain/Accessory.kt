/*
 * Models an accessory known only by its type string, read from the JSON key "type". It answers two
 * questions by comparing that string to fixed values. Parceling writes and reads only that string.
 */
package de.sellato.myposterapp.core.type.domain

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Accessory(@SerializedName("type") val type: String) : Parcelable {
    /**
     * True for exactly two type values, matched case-sensitively; any other string gives false.
     */
    val hasFormat: Boolean
        get() = type == "alu-galerie-aufhaengung" || type == "acryl-aufsteller"

    /**
     * Only an exact match with this one value counts as a collage kit.
     */
    fun isCollageKit(): Boolean {
        return type == "collage-kit-lms-travel-2020"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
    }

    companion object CREATOR : Parcelable.Creator<Accessory> {
        override fun createFromParcel(parcel: Parcel): Accessory {
            return Accessory(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<Accessory?> {
            return arrayOfNulls(size)
        }
    }
}
