/*
 * Holds the shared album detail screen's state: the loaded album, the selected image, ids of
 * images being deleted, the load phase, ids of images already in use, and an image shown enlarged.
 * It implements Parcelable by hand. writeToParcel writes the fields in a fixed order, and CREATOR
 * reads them back in exactly that order, so the two must always change together.
 */
package de.sellato.myposterapp.core.imagepicker.sharedalbums.detail

import android.os.Parcel
import android.os.Parcelable
import de.sellato.myposterapp.core.model.domain.sharedalbums.SharedAlbumDetail
import de.sellato.myposterapp.core.model.domain.sharedalbums.SharedAlbumImage

data class SharedAlbumsDetailState(
    val album: SharedAlbumDetail?,
    val selectedImageId: String?,
    val deletionOngoingAlbumIds: Set<String>,
    val loading: Loading,
    val usedSharedAlbumImageIds: Set<String>,
    val largeImage: SharedAlbumImage?,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(
        dest: Parcel,
        flags: Int,
    ) {
        dest.writeParcelable(album, flags)
        dest.writeString(selectedImageId)
        // Each set is written as its size followed by its strings; createFromParcel reads the
        // count and then maps that many reads back into a set.
        dest.writeInt(deletionOngoingAlbumIds.size)
        deletionOngoingAlbumIds.forEach {
            dest.writeString(it)
        }
        // The enum is stored by name, and Loading.valueOf throws if the name matches no constant,
        // so renaming a constant breaks reading parcels written earlier.
        dest.writeString(loading.name)
        dest.writeInt(usedSharedAlbumImageIds.size)
        usedSharedAlbumImageIds.forEach {
            dest.writeString(it)
        }
        dest.writeParcelable(largeImage, flags)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<SharedAlbumsDetailState> = object : Parcelable.Creator<SharedAlbumsDetailState> {
            override fun createFromParcel(parcel: Parcel): SharedAlbumsDetailState {
                return SharedAlbumsDetailState(
                    parcel.readParcelable(SharedAlbumsDetailState::class.java.classLoader),
                    parcel.readString(),
                    (0 until parcel.readInt()).map { parcel.readString()!! }.toSet(),
                    Loading.valueOf(parcel.readString()!!),
                    (0 until parcel.readInt()).map { parcel.readString()!! }.toSet(),
                    parcel.readParcelable(SharedAlbumsDetailState::class.java.classLoader),
                )
            }

            override fun newArray(size: Int): Array<SharedAlbumsDetailState?> {
                return arrayOfNulls(size)
            }
        }
    }

    enum class Loading {
        INITIAL,
        LOADING,
        SUCCESS,
    }

    /**
     * Returns false while the album is null, and true for an album with no images because none on
     * an empty list is true; for images a and b with used ids {b} it returns false.
     */
    fun isDeletable(): Boolean = album?.images?.none { usedSharedAlbumImageIds.contains(it.id) } ?: false
}
