/*
 * Holds the shared album list and its loading state, and flattens both into a Parcel for saving
 * and restoring. The list is written as a count followed by each album as a Parcelable, then the
 * loading state as its enum name. createFromParcel reads the values back in that same order.
 */
package de.sellato.myposterapp.feature.productinfo.productsoverview

import android.os.Parcel
import android.os.Parcelable
import de.sellato.myposterapp.core.common.util.LoadingState
import de.sellato.myposterapp.core.model.domain.sharedalbums.SharedAlbumInfo

data class ProductsOverviewSharedAlbumsState(
    val sharedAlbums: List<SharedAlbumInfo>,
    val loadingState: LoadingState
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The count comes first so the reader knows how many entries follow. Two albums produce 2,
        // album, album, then the name; an empty list writes just 0.
        dest.writeInt(sharedAlbums.size)
        sharedAlbums.forEach { dest.writeParcelable(it, flags) }
        // On reading, valueOf rebuilds the state from this name and throws if it matches no
        // LoadingState constant.
        dest.writeString(loadingState.name)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ProductsOverviewSharedAlbumsState> =
            object : Parcelable.Creator<ProductsOverviewSharedAlbumsState> {
                @Suppress("UNCHECKED_CAST")
                override fun createFromParcel(parcel: Parcel): ProductsOverviewSharedAlbumsState {
                    // List(n) runs its builder n times in index order, so the albums come back in
                    // the order they were written, using this class's class loader.
                    return ProductsOverviewSharedAlbumsState(
                        List(parcel.readInt()) {
                            // readParcelable returns a nullable value. Every entry was written
                            // from a non-null list, so the list holds no nulls for parcels
                            // produced by writeToParcel.
                            parcel.readParcelable<SharedAlbumInfo>(ProductsOverviewSharedAlbumsState::class.java.classLoader)
                        },
                        LoadingState.valueOf(parcel.readString()!!),
                    )
                }

                override fun newArray(size: Int): Array<ProductsOverviewSharedAlbumsState?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
