/*
 * Lists the ways a photobook flow can be entered, each with a fixed tracking name.
 */
package de.sellato.myposterapp.core.model.domain.photobook

import android.os.Parcel
import android.os.Parcelable

enum class PhotobookEntryType(
    val trackingName: String
) : Parcelable {
    TEMPLATE("photobookTemplate"),
    TYPE("photobookType"),
    QUICK_START("photobookQuickEntry"),
    DRAFT("photobookDraft"),
    ACCOUNT("photobookProject"),
    SHOP("photobookShop"),
    PHOTO_CLUSTERS_AUTO("geoTagAuto"),
    PHOTO_CLUSTERS_MANUAL("geoTagManual");

    override fun describeContents() = 0
    /**
     * The constant is parcelled by its name rather than its ordinal, so reordering constants keeps
     * parcels readable but renaming one breaks reading.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.writeString(name)

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PhotobookEntryType> {
            // valueOf throws for a name with no matching constant, and the non-null assertion
            // throws if the string read is null.
            override fun createFromParcel(parcel: Parcel) = valueOf(parcel.readString()!!)
            override fun newArray(size: Int) = arrayOfNulls<PhotobookEntryType?>(size)
        }
    }
}
