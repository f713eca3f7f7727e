/*
 * Holds the gift voucher detail screen's state and writes it into a Parcel by hand so Android can
 * save and restore it. writeToParcel and CREATOR.createFromParcel must handle fields in the same
 * order: base state, vouchers, prices, designs, the two positions, then the sheet flag. Any change
 * to one side needs the same change on the other.
 */
package de.sellato.myposterapp.feature.productinfo.detail.vouchers

import android.os.Parcel
import android.os.Parcelable
import de.sellato.myposterapp.core.model.domain.GiftVoucher
import de.sellato.myposterapp.feature.productinfo.detail.ProductDetailContentBaseState
import kotlinx.parcelize.parcelableCreator

data class GiftVoucherDetailState(
    val baseState: ProductDetailContentBaseState,
    val vouchers: List<GiftVoucher>,
    val prices: List<Int>,
    val designs: List<String>,
    val selectedPricePosition: Int,
    val selectedDesignPosition: Int,
    val showBottomSheet: Boolean
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Base state goes first because createFromParcel reads it first through its generated
        // creator, which moves the parcel past it.
        baseState.writeToParcel(parcel, flags)
        // Lists are written as their size followed by their elements
        parcel.writeInt(vouchers.size)
        vouchers.forEach { parcel.writeParcelable(it, flags) }
        parcel.writeInt(prices.size)
        prices.forEach { parcel.writeInt(it) }
        parcel.writeStringList(designs)
        parcel.writeInt(selectedPricePosition)
        parcel.writeInt(selectedDesignPosition)
        // The flag is stored as an int, and reading treats any nonzero value as true.
        parcel.writeInt(if (showBottomSheet) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GiftVoucherDetailState> {

        override fun createFromParcel(parcel: Parcel): GiftVoucherDetailState {
            val baseState = parcelableCreator<ProductDetailContentBaseState>().createFromParcel(parcel)
            val voucherCount = parcel.readInt()
            val vouchers = ArrayList<GiftVoucher>(voucherCount)
            for (i in 0 until voucherCount) {
                // Each voucher is read with this class's class loader, and a null entry throws
                // here.
                vouchers.add(parcel.readParcelable(GiftVoucherDetailState::class.java.classLoader)!!)
            }
            val priceCount = parcel.readInt()
            val prices = ArrayList<Int>(priceCount)
            for (i in 0 until priceCount) {
                prices.add(parcel.readInt())
            }
            // Designs and the remaining ints are read as arguments, in the same order they were
            // written above.
            return GiftVoucherDetailState(
                baseState,
                vouchers,
                prices,
                parcel.createStringArrayList()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<GiftVoucherDetailState?> {
            return arrayOfNulls(size)
        }
    }
}
