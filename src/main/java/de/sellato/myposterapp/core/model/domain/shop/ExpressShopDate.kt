/*
 * Holds the order deadline and the guaranteed delivery date of an express shop, read from JSON
 * under snake_case keys through DateSerializer and passed between Android components as a
 * Parcelable. writeToParcel and CREATOR must stay in step: both write or read the deadline first,
 * then the delivery date.
 */
package de.sellato.myposterapp.core.model.domain.shop

import android.os.Parcel
import android.os.Parcelable
import de.sellato.myposterapp.core.common.serialization.DateSerializer
import java.util.Date
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ExpressShopDate(
    @SerialName("deadline_date")
    @Serializable(with = DateSerializer::class)
    val deadlineDate: Date,
    @SerialName("guaranteed_delivery_date")
    @Serializable(with = DateSerializer::class)
    val guaranteedDeliveryDate: Date
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeSerializable(deadlineDate)
        parcel.writeSerializable(guaranteedDeliveryDate)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ExpressShopDate> =
            object : Parcelable.Creator<ExpressShopDate> {
                // Reads in the same order that writeToParcel writes, so swapping these two casts
                // would quietly exchange the deadline and delivery dates.
                override fun createFromParcel(pc: Parcel): ExpressShopDate = ExpressShopDate(
                    pc.readSerializable() as Date,
                    pc.readSerializable() as Date
                )

                override fun newArray(size: Int): Array<ExpressShopDate?> = arrayOfNulls(size)
            }
    }
}
