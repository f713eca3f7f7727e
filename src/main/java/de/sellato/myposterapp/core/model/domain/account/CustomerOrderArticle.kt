/*
 * Holds one article of a customer order. It is decoded from JSON by kotlinx.serialization under
 * the key names set by `@SerialName`, and passed between Android components as a `Parcelable`.
 * `writeToParcel` and `CREATOR` must handle the fields in the same order.
 */
package de.sellato.myposterapp.core.model.domain.account

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CustomerOrderArticle(
  val number: String,
  val name: String,
  val quantity: Int,
  @SerialName("is_reorderable") val reorderable: Boolean,
  val price: Float,
  @SerialName("state") val status: CustomerOrderStatus?,
  @SerialName("image_url") val imageUrl: String
) : Parcelable {
  override fun describeContents(): Int = 0

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(number)
    parcel.writeString(name)
    parcel.writeInt(quantity)
    // The Boolean is stored as the int 1 or 0, and it reads back as true for any nonzero value.
    parcel.writeInt(if (reorderable) 1 else 0)
    parcel.writeFloat(price)
    // A null status is written as a lone 0. Otherwise a 1 comes first and then the enum constant
    // name, so the reader knows whether a string follows.
    if (status == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      parcel.writeString(status.name)
    }
    parcel.writeString(imageUrl)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<CustomerOrderArticle> = object : Parcelable.Creator<CustomerOrderArticle> {
      // Reads the fields in the same order they were written. A status name that is not a
      // `CustomerOrderStatus` constant makes `valueOf` throw.
      override fun createFromParcel(parcel: Parcel) = CustomerOrderArticle(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt() != 0,
        parcel.readFloat(),
        // a leading 0 marks a missing status
        if (parcel.readInt() == 0) null else CustomerOrderStatus.valueOf(parcel.readString()!!),
        parcel.readString()!!
      )

      override fun newArray(size: Int) = arrayOfNulls<CustomerOrderArticle>(size)
    }
  }
}
