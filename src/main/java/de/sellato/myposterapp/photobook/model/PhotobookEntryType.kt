/*
 * Lists the ways a photobook flow can be entered, each with a fixed trackingName string. An entry
 * type is passed through a Parcel by its enum constant name only.
 */
package de.sellato.myposterapp.photobook.model

import android.os.Parcel
import android.os.Parcelable

enum class PhotobookEntryType : Parcelable {
    TEMPLATE {
        override val trackingName = "photobookTemplate"
    },
    TYPE {
        override val trackingName = "photobookType"
    },
    QUICK_START {
        override val trackingName = "photobookQuickEntry"
    },
    DRAFT {
        override val trackingName = "photobookDraft"
    },
    ACCOUNT {
        override val trackingName = "photobookProject"
    },
    SHOP {
        override val trackingName = "photobookShop"
    },
    PHOTO_CLUSTERS_AUTO {
        override val trackingName = "geoTagAuto"
    },
    PHOTO_CLUSTERS_MANUAL {
        override val trackingName = "geoTagManual"
    };

    abstract val trackingName: String

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Only the constant name is parcelled, not trackingName, so renaming a constant stops
        // parcels holding the old name from being read back.
        dest.writeString(name)
    }

    class Creator : Parcelable.Creator<PhotobookEntryType> {
        /**
         * valueOf throws IllegalArgumentException for a name that matches no constant, and the !!
         * throws if the parcel holds a null string.
         */
        override fun createFromParcel(parcel: Parcel): PhotobookEntryType = valueOf(parcel.readString()!!)

        override fun newArray(size: Int): Array<PhotobookEntryType?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PhotobookEntryType> = Creator()
    }
}
