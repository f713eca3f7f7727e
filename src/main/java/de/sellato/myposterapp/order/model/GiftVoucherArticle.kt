/*
 * A gift voucher order line with its value, design, quantity and creation timestamp. It is
 * serialized with kotlinx.serialization, using DateSerializer for the timestamp, and passed
 * between Android components as a Parcelable. writeToParcel and CREATOR must use the same field
 * order: id, timestamp, value, design, quantity. toRequestGiftVoucherArticle converts it to the
 * API request shape.
 */
package de.sellato.myposterapp.order.model

import android.os.Parcel
import android.os.Parcelable
import de.sellato.myposterapp.core.common.serialization.DateSerializer
import de.sellato.myposterapp.order.model.api.RequestGiftVoucherArticle
import java.util.Date
import kotlinx.serialization.Serializable

@Serializable
data class GiftVoucherArticle(
  override val id: String,

  @Serializable(with = DateSerializer::class)
  override val timestamp: Date = Date(),

  val value: Int,

  val design: String,

  override val quantity: Int = 1
) : Article(), Parcelable {
  /**
   * The design string also serves as the article type.
   */
  override val type: String
    get() = design

  override val isEditable: Boolean
    get() = false

  /**
   * Returns a copy rather than mutating, so id, timestamp, value and design carry over unchanged.
   */
  override fun setQuantity(quantity: Int): Article = copy(quantity = quantity)

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(id)
    // Parcel has no Date writer, so the Date goes through Serializable.
    dest.writeSerializable(timestamp)
    dest.writeInt(value)
    dest.writeString(design)
    dest.writeInt(quantity)
  }

  /**
   * The constructor takes arguments in the order id, value, quantity, design, which differs from
   * the field order here.
   */
  fun toRequestGiftVoucherArticle() = RequestGiftVoucherArticle(id, value, quantity, design)

  companion object {
    @JvmField
    val CREATOR = object : Parcelable.Creator<GiftVoucherArticle> {
      // The non-null assertions depend on writeToParcel having written both strings.
      override fun createFromParcel(parcel: Parcel): GiftVoucherArticle {
        return GiftVoucherArticle(
          parcel.readString()!!,
          parcel.readSerializable() as Date,
          parcel.readInt(),
          parcel.readString()!!,
          parcel.readInt()
        )
      }

      override fun newArray(size: Int): Array<GiftVoucherArticle?> {
        return arrayOfNulls(size)
      }
    }
  }
}
