/*
 * Models a gift voucher order line that can go through kotlinx serialization or an Android Parcel.
 * The voucher is never editable, and its type is taken from its design. Changing the quantity
 * builds a new voucher rather than changing this one. The parcel writer and CREATOR must keep the
 * same field order.
 */
package de.sellato.myposterapp.core.model.domain.order

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The voucher amount is stored in number but read and written under the JSON key "value".
 */
@Serializable
data class GiftVoucherArticle(override val id: String, @SerialName("value") val number: Int, val design: String, override val quantity: Int = 1) : Article(), Parcelable {
    override val type: String
        get() = design
    override val isEditable: Boolean
        get() = false

    /**
     * Keeps id, number and design, so quantity 3 gives a voucher equal to this one except for
     * quantity.
     */
    override fun setQuantity(quantity: Int): Article {
        return GiftVoucherArticle(id, number, design, quantity)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes id, number, design and quantity in the order createFromParcel reads them back;
     * changing the order on only one side would misalign every field.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeInt(number)
        dest.writeString(design)
        dest.writeInt(quantity)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GiftVoucherArticle> = object : Parcelable.Creator<GiftVoucherArticle> {
            override fun createFromParcel(source: Parcel): GiftVoucherArticle {
                return GiftVoucherArticle(
                        source.readString()!!,
                        source.readInt(),
                        source.readString()!!,
                        source.readInt()
                )
            }

            override fun newArray(size: Int): Array<GiftVoucherArticle?> {
                return arrayOfNulls(size)
            }
        }
    }
}
