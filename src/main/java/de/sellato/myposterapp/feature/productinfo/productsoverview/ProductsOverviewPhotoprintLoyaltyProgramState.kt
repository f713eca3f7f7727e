/*
 * Holds the photoprint loyalty voucher state and the next voucher date so the pair can be written
 * to and restored from a Parcel. writeToParcel and createFromParcel must handle the same fields in
 * the same order: a presence flag, then the enum name only if present, then the date.
 */
package de.sellato.myposterapp.feature.productinfo.productsoverview

import android.os.Parcel
import android.os.Parcelable
import de.sellato.myposterapp.core.photoprintloyalty.PhotoprintLoyaltyVoucherState
import java.util.Date

data class ProductsOverviewPhotoprintLoyaltyProgramState(
    val voucherState: PhotoprintLoyaltyVoucherState?,
    val nextVoucherDate: Date?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A null state becomes flag 0 with no string after it; a set state becomes flag 1 followed
        // by its enum constant name.
        if (voucherState == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(voucherState.name)
        }
        // The date goes out as a Serializable, so a null date is written and read back as null.
        dest.writeSerializable(nextVoucherDate)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ProductsOverviewPhotoprintLoyaltyProgramState> =
            object : Parcelable.Creator<ProductsOverviewPhotoprintLoyaltyProgramState> {
                override fun createFromParcel(parcel: Parcel): ProductsOverviewPhotoprintLoyaltyProgramState {
                    return ProductsOverviewPhotoprintLoyaltyProgramState(
                        if (parcel.readInt() == 0) null else PhotoprintLoyaltyVoucherState.valueOf(parcel.readString()!!),
                        parcel.readSerializable() as Date?)
                }

                override fun newArray(size: Int): Array<ProductsOverviewPhotoprintLoyaltyProgramState?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
