/*
 * Describes a photobox format with its maximum quantity, serializable via kotlinx.serialization
 * and passed through Android Parcels by hand-written parceling.
 */
package de.sellato.myposterapp.core.model.domain.photobox

import android.os.Parcel
import android.os.Parcelable
import de.sellato.myposterapp.core.model.domain.Format
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PhotoboxFormatSet(val format: Format, @SerialName("quantity_max") val quantityMax: Int): Parcelable {
  /**
   * Rebuilt on each access from quantityMax and format, e.g. quantity 3 with a 10x15 format gives
   * "3x10x15".
   */
  val sku: String
    get() = "${quantityMax}x${format.width}x${format.height}"

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    // Format must be written before the quantity, because createFromParcel reads the fields back
    // in this same order.
    format.writeToParcel(dest, flags)
    dest.writeInt(quantityMax)
  }

  class Creator: Parcelable.Creator<PhotoboxFormatSet> {
    override fun createFromParcel(parcel: Parcel): PhotoboxFormatSet {
      return PhotoboxFormatSet(Format.CREATOR.createFromParcel(parcel), parcel.readInt())
    }

    override fun newArray(size: Int): Array<PhotoboxFormatSet?> {
      return arrayOfNulls(size)
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<PhotoboxFormatSet> = Creator()
  }
}
