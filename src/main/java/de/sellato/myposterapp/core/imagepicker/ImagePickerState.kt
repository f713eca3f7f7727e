/*
 * Holds the image picker screen's state and converts it to and from an Android Parcel by hand.
 * writeToParcel writes each field in a fixed order: collections as a count followed by their
 * entries, enum keys by their name, and booleans as 1 or 0. CREATOR.createFromParcel reads the
 * fields back in exactly that order. Adding, removing or reordering a field must change both
 * methods together, or every later value is read from the wrong position.
 */
package de.sellato.myposterapp.core.imagepicker

import android.os.Parcel
import android.os.Parcelable
import de.sellato.myposterapp.core.model.domain.image.ImageProviderType
import de.sellato.myposterapp.core.model.domain.imagepicker.ImagePickerAlbum
import de.sellato.myposterapp.core.model.domain.imagepicker.ImagePickerImage

data class ImagePickerState(
    val imageProviderTypes: List<ImageProviderType>,
    val permissions: Map<ImageProviderType, Boolean>,
    val selectedAlbum: ImagePickerAlbum?,
    val numSelectedImages: Map<ImageProviderType, Int>,
    val oldImageIds: Set<String>,
    val isProcessingResult: Boolean,
    val largeImage: ImagePickerImage?,
    val areSharedAlbumsHidden: Boolean,
) : Parcelable {

    /**
     * Adds the counts of all providers, so {A=2, B=3} gives 5 and an empty map gives 0.
     */
    val totalNumSelectedImages: Int
        get() = numSelectedImages.values.sum()

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The count comes first so the reader knows how many name strings to read before the
        // permissions block starts.
        dest.writeInt(imageProviderTypes.size)
        imageProviderTypes.forEach { imageProviderType ->
            dest.writeString(imageProviderType.name)
        }

        dest.writeInt(permissions.size)
        permissions.forEach { entry ->
            dest.writeString(entry.key.name)
            // Each entry is a name followed by an int, and createFromParcel reads them in that
            // same order.
            dest.writeInt(if (entry.value) 1 else 0)
        }

        // A null album is written as a null marker, and readParcelable returns null for it.
        dest.writeParcelable(selectedAlbum, flags)

        dest.writeInt(numSelectedImages.size)
        numSelectedImages.forEach { entry ->
            dest.writeString(entry.key.name)
            dest.writeInt(entry.value)
        }

        dest.writeInt(oldImageIds.size)
        oldImageIds.forEach { imageId ->
            dest.writeString(imageId)
        }

        dest.writeInt(if (isProcessingResult) 1 else 0)

        dest.writeParcelable(largeImage, flags)

        dest.writeInt(if (areSharedAlbumsHidden) 1 else 0)
    }

    /**
     * Android finds the creator through a static field named CREATOR, which this companion's name
     * provides.
     */
    companion object CREATOR : Parcelable.Creator<ImagePickerState> {
        override fun createFromParcel(parcel: Parcel): ImagePickerState {
            val imageProviderTypesSize = parcel.readInt()
            val imageProviderTypes = mutableListOf<ImageProviderType>()
            for (i in 0 until imageProviderTypesSize) {
                // valueOf throws if the stored name matches no current ImageProviderType constant.
                imageProviderTypes += ImageProviderType.valueOf(parcel.readString()!!)
            }

            val permissionsSize = parcel.readInt()
            val permissions = buildMap<ImageProviderType, Boolean> {
                for (i in 0 until permissionsSize) {
                    // The key must be read before the value, because put's arguments are evaluated
                    // left to right.
                    put(ImageProviderType.valueOf(parcel.readString()!!), parcel.readInt() != 0)
                }
            }

            val selectedAlbum =
                parcel.readParcelable<ImagePickerAlbum>(ImagePickerState::class.java.classLoader)

            val numSelectedImagesSize = parcel.readInt()
            val numSelectedImages = buildMap<ImageProviderType, Int> {
                for (i in 0 until numSelectedImagesSize) {
                    put(ImageProviderType.valueOf(parcel.readString()!!), parcel.readInt())
                }
            }

            val oldImageIdsSize = parcel.readInt()
            val oldImageIds = buildSet<String> {
                for (i in 0 until oldImageIdsSize) {
                    add(parcel.readString()!!)
                }
            }

            // Any nonzero int counts as true, so the 1 written for true comes back as true.
            val isProcessingResult = parcel.readInt() != 0

            val largeImage =
                parcel.readParcelable<ImagePickerImage>(ImagePickerState::class.java.classLoader)

            val areSharedAlbumsHidden = parcel.readInt() != 0

            return ImagePickerState(
                imageProviderTypes = imageProviderTypes,
                permissions = permissions,
                selectedAlbum = selectedAlbum,
                numSelectedImages = numSelectedImages,
                oldImageIds = oldImageIds,
                isProcessingResult = isProcessingResult,
                largeImage = largeImage,
                areSharedAlbumsHidden = areSharedAlbumsHidden,
            )
        }

        /**
         * Android uses this to allocate arrays of this type before filling them from a Parcel.
         */
        override fun newArray(size: Int): Array<out ImagePickerState?> {
            return arrayOfNulls(size)
        }
    }
}
