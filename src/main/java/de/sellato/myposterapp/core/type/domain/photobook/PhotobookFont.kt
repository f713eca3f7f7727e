/*
 * Holds one font's file name, family and bold and italic availability, and carries it between
 * Android components as a Parcel. Equality and hashing use all four constructor values, so two
 * instances with equal values match as keys in sets and maps.
 */
package de.sellato.myposterapp.core.type.domain.photobook

import android.os.Parcel
import android.os.Parcelable

import de.sellato.myposterapp.core.type.domain.Font

class PhotobookFont(
    override val filename: String,
    override val fontFamily: String,
    override val hasBold: Boolean,
    override val hasItalic: Boolean) : Font, Parcelable
{
    // Fixed at true for every instance, whatever the filename holds.
    override val isRemote: Boolean
        get() = true

    override fun writeToParcel(parcel: Parcel, flags: Int)
    {
        parcel.writeString(filename)
        parcel.writeString(fontFamily)
        // The booleans travel as ints, 1 or 0. createFromParcel reads the four values back in this
        // same order, so any change here must be mirrored there.
        parcel.writeInt(if (hasBold) 1 else 0)
        parcel.writeInt(if (hasItalic) 1 else 0)
    }

    override fun describeContents() = 0

    override fun equals(other: Any?): Boolean
    {
        if (this === other) return true
        if (other !is PhotobookFont) return false

        if (filename != other.filename) return false
        if (fontFamily != other.fontFamily) return false
        if (hasBold != other.hasBold) return false
        if (hasItalic != other.hasItalic) return false

        return true
    }

    override fun hashCode(): Int
    {
        var result = filename.hashCode()
        result = 31 * result + fontFamily.hashCode()
        result = 31 * result + (if (hasBold) 1 else 0)
        result = 31 * result + (if (hasItalic) 1 else 0)
        return result
    }

    override fun toString(): String
    {
        return "PhotobookFont(filename=$filename, fontFamily=$fontFamily, hasBold=$hasBold, hasItalic=$hasItalic)"
    }

    companion object CREATOR : Parcelable.Creator<PhotobookFont>
    {
        override fun createFromParcel(parcel: Parcel): PhotobookFont
        {
            // Reads the values in write order. Each !! throws if a string comes back null, and any
            // nonzero int reads as true.
            return PhotobookFont(parcel.readString()!!, parcel.readString()!!, parcel.readInt() != 0, parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<PhotobookFont?>
        {
            return arrayOfNulls(size)
        }
    }
}
