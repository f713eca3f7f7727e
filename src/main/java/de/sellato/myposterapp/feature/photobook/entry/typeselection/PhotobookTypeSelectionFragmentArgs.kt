/*
 * Converts the optional photobook type-selection payload between a typed holder and the two places
 * navigation state is kept: a Bundle and a SavedStateHandle. The to-methods write the payload
 * under the key "data", and the from-methods read that same key back, so both sides must keep the
 * key in step. A missing key becomes null data rather than an error. Reading fails only when the
 * key is present and the payload type is neither Parcelable nor Serializable.
 */
package de.sellato.myposterapp.feature.photobook.entry.typeselection

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import de.sellato.myposterapp.datatransfer.photobook.PhotobookTypeSelectionFragmentArgsData
import java.io.Serializable

/**
 * The payload is nullable and defaults to null. A null payload is still written under "data" when
 * its type is Parcelable or Serializable, and it reads back as null.
 */
data class PhotobookTypeSelectionFragmentArgs(
    val data: PhotobookTypeSelectionFragmentArgsData? = null
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is checked before Serializable, so a type that implements both is stored as
        // Parcelable. If the type implements neither, nothing is written, and fromBundle later
        // returns null data.
        if (Parcelable::class.java.isAssignableFrom(PhotobookTypeSelectionFragmentArgsData::class.java)) {
            result.putParcelable("data", this.data as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(PhotobookTypeSelectionFragmentArgsData::class.java)) {
            result.putSerializable("data", this.data as Serializable?)
        }
        return result
    }

    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(PhotobookTypeSelectionFragmentArgsData::class.java)) {
            result.set("data", this.data as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(PhotobookTypeSelectionFragmentArgsData::class.java)) {
            result.set("data", this.data as Serializable?)
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PhotobookTypeSelectionFragmentArgs {
            // The class loader must be set before reading, so the Bundle can recreate the app's
            // own Parcelable payload class when it unparcels the value.
            bundle.setClassLoader(PhotobookTypeSelectionFragmentArgs::class.java.classLoader)
            val __data : PhotobookTypeSelectionFragmentArgsData?
            if (bundle.containsKey("data")) {
                if (Parcelable::class.java.isAssignableFrom(PhotobookTypeSelectionFragmentArgsData::class.java) ||
                        Serializable::class.java.isAssignableFrom(PhotobookTypeSelectionFragmentArgsData::class.java)) {
                    // get returns the stored value untyped. The cast keeps null as null and relies
                    // on the value under "data" being of the payload type.
                    __data = bundle.get("data") as PhotobookTypeSelectionFragmentArgsData?
                } else {
                    throw UnsupportedOperationException(PhotobookTypeSelectionFragmentArgsData::class.java.getName() +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __data = null
            }
            return PhotobookTypeSelectionFragmentArgs(__data)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): PhotobookTypeSelectionFragmentArgs {
            val __data : PhotobookTypeSelectionFragmentArgsData?
            if (savedStateHandle.contains("data")) {
                if (Parcelable::class.java.isAssignableFrom(PhotobookTypeSelectionFragmentArgsData::class.java) ||
                        Serializable::class.java.isAssignableFrom(PhotobookTypeSelectionFragmentArgsData::class.java)) {
                    __data = savedStateHandle.get<PhotobookTypeSelectionFragmentArgsData?>("data")
                } else {
                    throw UnsupportedOperationException(PhotobookTypeSelectionFragmentArgsData::class.java.getName() +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __data = null
            }
            return PhotobookTypeSelectionFragmentArgs(__data)
        }
    }
}
