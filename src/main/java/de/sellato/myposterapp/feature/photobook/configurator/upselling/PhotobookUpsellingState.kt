/*
 * Holds the photobook upselling screen state and writes it to a Parcel by hand. createFromParcel
 * must read the fields in exactly the order writeToParcel writes them, so the two methods have to
 * change together.
 */
package de.sellato.myposterapp.feature.photobook.configurator.upselling

import android.os.Parcel
import android.os.Parcelable
import de.sellato.myposterapp.canvas.model.RefinementType
import de.sellato.myposterapp.core.model.domain.accessory.AccessoryRecommendation
import de.sellato.myposterapp.photobook.model.PhotobookConfiguration
import de.sellato.myposterapp.photobook.model.PhotobookRefinement

data class PhotobookUpsellingState(
    val configuration: PhotobookConfiguration,
    val refinementTypes: List<RefinementType>,
    val accessoryRecommendation: AccessoryRecommendation?,
    val accessoryRecommendationChecked: Boolean
) : Parcelable {
    /**
     * This is computed on each access, not stored. first throws NoSuchElementException when none
     * of the photobook's refinements has the configuration's refinementType.
     */
    val selectedRefinement: PhotobookRefinement
        get() = configuration.photobook.refinements.first { it.type == configuration.refinementType }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(configuration, flags)
        // The count goes first so the reader knows how many name strings follow.
        dest.writeInt(refinementTypes.size)
        // Enum values travel by name and are rebuilt with valueOf, which throws
        // IllegalArgumentException for a name the enum no longer has.
        refinementTypes.forEach { dest.writeString(it.name) }
        dest.writeParcelable(accessoryRecommendation, flags)
        // The boolean is stored as an int, 1 for true and 0 for false; reading treats any nonzero
        // value as true.
        dest.writeInt(if (accessoryRecommendationChecked) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<PhotobookUpsellingState> {
        override fun createFromParcel(parcel: Parcel): PhotobookUpsellingState {
            // The configuration must not be null here; if it is, !! throws NullPointerException.
            val configuration: PhotobookConfiguration = parcel.readParcelable(PhotobookUpsellingState::class.java.classLoader)!!
            val refinementTypesCount = parcel.readInt()
            val refinementTypes = ArrayList<RefinementType>(refinementTypesCount)
            repeat(refinementTypesCount) { refinementTypes.add(RefinementType.valueOf(parcel.readString()!!)) }
            val accessoryRecommendation: AccessoryRecommendation? = parcel.readParcelable(PhotobookUpsellingState::class.java.classLoader)
            val accessoryRecommendationChecked = parcel.readInt() != 0
            return PhotobookUpsellingState(configuration, refinementTypes, accessoryRecommendation, accessoryRecommendationChecked)
        }

        override fun newArray(size: Int): Array<PhotobookUpsellingState?> = arrayOfNulls(size)
    }
}
