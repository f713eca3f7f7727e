/*
 * Pairs a refinement type with its current price, serializable with kotlinx.serialization and
 * passable between Android components as a Parcelable. writeToParcel writes the enum name and then
 * the price, and Creator reads them back in that same order.
 */
package de.sellato.myposterapp.photobook.model

import android.os.Parcel
import android.os.Parcelable
import de.sellato.myposterapp.canvas.model.RefinementType
import kotlinx.serialization.Serializable

@Serializable
class PhotobookRefinement(val type: RefinementType, val priceCurrent: Double) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PhotobookRefinement> = Creator()
    }

    class Creator : Parcelable.Creator<PhotobookRefinement> {
        override fun createFromParcel(parcel: Parcel): PhotobookRefinement {
            // valueOf throws if the stored name matches no RefinementType constant, and the
            // non-null assertion throws if the string is null.
            val type = RefinementType.valueOf(parcel.readString()!!)
            val priceCurrent = parcel.readDouble()

            return PhotobookRefinement(type, priceCurrent)
        }

        override fun newArray(size: Int): Array<PhotobookRefinement?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type.name)
        dest.writeDouble(priceCurrent)
    }
}
