/*
 * Holds the state of the products overview screen and copies it into an Android Parcel and back
 * out. writeToParcel writes the fields in declaration order, and the Parcel constructor reads them
 * back in that same order. Any field that is added, removed or reordered must therefore change in
 * both places together. Lists travel as an int count followed by their elements, and booleans
 * travel as the ints 1 or 0.
 */
package de.sellato.myposterapp.feature.productinfo.productsoverview

import android.os.Parcel
import android.os.Parcelable
import de.sellato.myposterapp.core.model.domain.InformationBar
import de.sellato.myposterapp.core.model.domain.ProductTile
import de.sellato.myposterapp.core.model.domain.ProductTileBestsellers
import de.sellato.myposterapp.core.model.domain.Shop
import de.sellato.myposterapp.photoclusters.PhotoClusterPhotobookItem

data class ProductsOverviewState(
    val informationBar: InformationBar?,
    val replacementLogoPath: String?,
    val teaserShops: List<Shop>,
    val shops: List<Shop>,
    val bestsellers: ProductTileBestsellers,
    val productTiles: List<ProductTile>,
    val photoprintLoyaltyProgramState: ProductsOverviewPhotoprintLoyaltyProgramState,
    val isPhotoClustersEnabled: Boolean,
    val photoClusterPhotobooks: List<PhotoClusterPhotobookItem>,
    val sharedAlbumsState: ProductsOverviewSharedAlbumsState,
    val hasNotificationsPermission: Boolean,
    val hasDraft: Boolean,
    val brandColors: List<Int>,
    val showPrices: Boolean,
    val photoprintLoyaltyColorBreakerPosition: Int,
    val isDeepLinkHandled: Boolean,
) : Parcelable {
    /**
     * Each argument consumes the next value from the parcel, so argument order must mirror
     * writeToParcel. The !! on bestsellers throws if null was written for it. The two nested
     * states are read through their own CREATOR with no class prefix, matching their direct
     * writeToParcel calls. Brand colors are read as a count and then that many ints, so a stream
     * of 2, 5, 9 yields the list [5, 9].
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(ProductsOverviewState::class.java.classLoader),
        parcel.readString(),
        readParcelableList(parcel),
        readParcelableList(parcel),
        parcel.readParcelable(ProductsOverviewState::class.java.classLoader)!!,
        readParcelableList(parcel),
        ProductsOverviewPhotoprintLoyaltyProgramState.CREATOR.createFromParcel(parcel),
        parcel.readInt() != 0,
        readParcelableList(parcel),
        ProductsOverviewSharedAlbumsState.CREATOR.createFromParcel(parcel),
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt().let { size -> ArrayList<Int>(size).apply { repeat(size) { add(parcel.readInt()) } } },
        parcel.readInt() != 0,
        parcel.readInt(),
        parcel.readInt() != 0,
    )

    /**
     * Booleans are written as 1 or 0 and read back as != 0. Each list is preceded by its size so
     * the reader knows how many elements follow.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(informationBar, flags)
        dest.writeString(replacementLogoPath)
        dest.writeInt(teaserShops.size)
        teaserShops.forEach { dest.writeParcelable(it, flags) }
        dest.writeInt(shops.size)
        shops.forEach { dest.writeParcelable(it, flags) }
        dest.writeParcelable(bestsellers, flags)
        dest.writeInt(productTiles.size)
        productTiles.forEach { dest.writeParcelable(it, flags) }
        photoprintLoyaltyProgramState.writeToParcel(dest, flags)
        dest.writeInt(if (isPhotoClustersEnabled) 1 else 0)
        dest.writeInt(photoClusterPhotobooks.size)
        photoClusterPhotobooks.forEach { dest.writeParcelable(it, flags) }
        sharedAlbumsState.writeToParcel(dest, flags)
        dest.writeInt(if (hasNotificationsPermission) 1 else 0)
        dest.writeInt(if (hasDraft) 1 else 0)
        dest.writeInt(brandColors.size)
        brandColors.forEach { dest.writeInt(it) }
        dest.writeInt(if (showPrices) 1 else 0)
        dest.writeInt(photoprintLoyaltyColorBreakerPosition)
        dest.writeInt(if (isDeepLinkHandled) 1 else 0)
    }

    /**
     * Returning 0 declares that no special objects such as file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<ProductsOverviewState> {
            override fun createFromParcel(parcel: Parcel): ProductsOverviewState {
                return ProductsOverviewState(parcel)
            }

            // Gives an array of the requested length filled with nulls.
            override fun newArray(size: Int): Array<ProductsOverviewState?> {
                return arrayOfNulls(size)
            }
        }

        // Reads a size-prefixed list whose elements were written with writeParcelable.
        private fun <T : Parcelable> readParcelableList(parcel: Parcel): List<T> {
            // A negative size makes the ArrayList constructor throw IllegalArgumentException.
            val size = parcel.readInt()
            val list = ArrayList<T?>(size)
            repeat(size) { list.add(parcel.readParcelable(ProductsOverviewState::class.java.classLoader)) }
            // The cast is unchecked, so each element keeps whatever class readParcelable produced.
            // A null written into the list stays null in it.
            @Suppress("UNCHECKED_CAST")
            return list as List<T>
        }
    }

}
