/*
 * Holds the photowall configurator's screen state as an immutable value that can be saved and
 * restored through an Android Parcel. writeToParcel writes each field in a fixed sequence, and
 * CREATOR.createFromParcel reads them back in that same sequence to rebuild the object. Lists and
 * the id set are written with their size first, and the nullable sheet mode is written with a 1 or
 * 0 flag first. Enums travel as their names, and booleans travel as 1 or 0 ints.
 */
package de.sellato.myposterapp.feature.photowall.configurator

import android.os.Parcel
import android.os.Parcelable
import de.sellato.myposterapp.core.model.domain.FrameType
import de.sellato.myposterapp.core.model.domain.photowall.PhotowallConfiguration
import de.sellato.myposterapp.core.model.domain.photowall.PhotowallSize
import de.sellato.myposterapp.core.model.domain.price.Price

data class PhotowallState(
    val photowalls: List<PhotowallConfiguration>,
    val selectedPosition: Int,
    val frameTypes: List<FrameType>,
    val sizes: List<PhotowallSize>,
    val bottomSheetMode: PhotowallBottomSheetMode?,
    val isMeasurementsModeEnabled: Boolean,
    val price: Price.FinalPrice?,
    val belowAverageImageFitElementIds: Set<Long>,
    val isPriceLoading: Boolean,
    val isAddToCartOngoing: Boolean,
    val isEditMode: Boolean,
    val areImagesPersisted: Boolean,
) : Parcelable {
    /**
     * Indexes photowalls directly, so selectedPosition must be between 0 and photowalls.size minus
     * 1; with 3 walls, a position of 3 throws IndexOutOfBoundsException.
     */
    val selectedPhotowall: PhotowallConfiguration
        get() = photowalls[selectedPosition]

    override fun describeContents(): Int = 0

    /**
     * Field order here must match createFromParcel exactly, because the Parcel has no field names
     * and a missing or reordered write shifts every later read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(photowalls.size)
        photowalls.forEach { parcel.writeParcelable(it, flags) }
        parcel.writeInt(selectedPosition)
        parcel.writeInt(frameTypes.size)
        frameTypes.forEach { parcel.writeParcelable(it, flags) }
        parcel.writeInt(sizes.size)
        // Sizes are stored by enum constant name, so renaming a PhotowallSize constant makes
        // valueOf throw IllegalArgumentException when an older parcel is restored.
        sizes.forEach { parcel.writeString(it.name) }
        // The mode is written as a 1 followed by its name, or as a lone 0 when it is null, so the
        // reader knows whether a string follows.
        if (bottomSheetMode != null) {
            parcel.writeInt(1)
            parcel.writeString(bottomSheetMode.name)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeInt(if (isMeasurementsModeEnabled) 1 else 0)
        // Price may be null; readParcelable then returns null, which matches the nullable field.
        parcel.writeParcelable(price, flags)
        // The size is written first so the reader knows how many longs to consume; for example {7,
        // 9} is written as 2, 7, 9.
        parcel.writeInt(belowAverageImageFitElementIds.size)
        belowAverageImageFitElementIds.forEach { parcel.writeLong(it) }
        parcel.writeInt(if (isPriceLoading) 1 else 0)
        parcel.writeInt(if (isAddToCartOngoing) 1 else 0)
        parcel.writeInt(if (isEditMode) 1 else 0)
        parcel.writeInt(if (areImagesPersisted) 1 else 0)
    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<PhotowallState> {
            override fun createFromParcel(parcel: Parcel): PhotowallState {
                val photowallCount = parcel.readInt()
                // The non-null assertion makes restore fail with NullPointerException if any
                // stored element is null.
                val photowalls = List(photowallCount) { parcel.readParcelable<PhotowallConfiguration>(PhotowallState::class.java.classLoader)!! }
                val selectedPosition = parcel.readInt()
                val frameTypeCount = parcel.readInt()
                val frameTypes = List(frameTypeCount) { parcel.readParcelable<FrameType>(PhotowallState::class.java.classLoader)!! }
                val sizeCount = parcel.readInt()
                val sizes = List(sizeCount) { PhotowallSize.valueOf(parcel.readString()!!) }
                val bottomSheetMode = if (parcel.readInt() == 0) {
                    null
                } else {
                    PhotowallBottomSheetMode.valueOf(parcel.readString()!!)
                }
                val isMeasurementsModeEnabled = parcel.readInt() != 0
                val price = parcel.readParcelable<Price.FinalPrice>(PhotowallState::class.java.classLoader)
                val belowAverageImageFitElementCount = parcel.readInt()
                // LinkedHashSet keeps the ids in the order they were written, and its initial
                // capacity comes from the stored count.
                val belowAverageImageFitElementIds = LinkedHashSet<Long>(belowAverageImageFitElementCount)
                repeat(belowAverageImageFitElementCount) { belowAverageImageFitElementIds.add(parcel.readLong()) }
                val isPriceLoading = parcel.readInt() != 0
                val isAddToCartOngoing = parcel.readInt() != 0
                val isEditMode = parcel.readInt() != 0
                val areImagesPersisted = parcel.readInt() != 0
                return PhotowallState(
                    photowalls = photowalls,
                    selectedPosition = selectedPosition,
                    frameTypes = frameTypes,
                    sizes = sizes,
                    bottomSheetMode = bottomSheetMode,
                    isMeasurementsModeEnabled = isMeasurementsModeEnabled,
                    price = price,
                    belowAverageImageFitElementIds = belowAverageImageFitElementIds,
                    isPriceLoading = isPriceLoading,
                    isAddToCartOngoing = isAddToCartOngoing,
                    isEditMode = isEditMode,
                    areImagesPersisted = areImagesPersisted,
                )
            }

            override fun newArray(size: Int): Array<PhotowallState?> = arrayOfNulls(size)
        }
    }
}
