/*
 * Wraps one PhotobookTemplateDetailFragmentArgsData value as navigation arguments and converts it
 * to and from a Bundle or SavedStateHandle, always under the key "data". Each direction checks at
 * runtime whether the data class is Parcelable or Serializable, stores or accepts it that way, and
 * throws UnsupportedOperationException if it is neither. Both readers reject a missing key or a
 * null value with IllegalArgumentException, so a value written by toBundle or toSavedStateHandle
 * reads back into args that hold it.
 */
package de.sellato.myposterapp.feature.photobook.template.detail

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import de.sellato.myposterapp.datatransfer.photobook.PhotobookTemplateDetailFragmentArgsData
import java.io.Serializable

data class PhotobookTemplateDetailFragmentArgs(val data: PhotobookTemplateDetailFragmentArgsData) :
    NavArgs {
    @Suppress("CanBeVal", "UNCHECKED_CAST")
    fun toBundle(): Bundle {
        val __result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(
                PhotobookTemplateDetailFragmentArgsData::class.java
            )
        ) {
            __result.putParcelable("data", this.data as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PhotobookTemplateDetailFragmentArgsData::class.java)) {
            __result.putSerializable("data", this.data as Serializable)
        } else {
            throw UnsupportedOperationException(
                PhotobookTemplateDetailFragmentArgsData::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum."
            )
        }
        return __result
    }

    @Suppress("CanBeVal", "UNCHECKED_CAST")
    fun toSavedStateHandle(): SavedStateHandle {
        val __result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(
                PhotobookTemplateDetailFragmentArgsData::class.java
            )
        ) {
            __result.set("data", this.data as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PhotobookTemplateDetailFragmentArgsData::class.java)) {
            __result.set("data", this.data as Serializable)
        } else {
            throw UnsupportedOperationException(
                PhotobookTemplateDetailFragmentArgsData::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum."
            )
        }
        return __result
    }

    companion object {
        @JvmStatic
        fun fromBundle(__bundle: Bundle): PhotobookTemplateDetailFragmentArgs {
            // The class loader is set before any read so the stored value can be unpacked into
            // this app's classes.
            __bundle.classLoader = PhotobookTemplateDetailFragmentArgs::class.java.classLoader
            if (!__bundle.containsKey("data")) {
                throw IllegalArgumentException("Required argument \"data\" is missing and does not have an android:defaultValue")
            }
            // The empty branch means a type that passes goes on to the read below. Only the
            // failing case acts.
            if (Parcelable::class.java.isAssignableFrom(PhotobookTemplateDetailFragmentArgsData::class.java) || Serializable::class.java.isAssignableFrom(
                    PhotobookTemplateDetailFragmentArgsData::class.java
                )
            ) {
            } else {
                throw UnsupportedOperationException(
                    PhotobookTemplateDetailFragmentArgsData::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            // The cast allows null, so an explicit null stored under "data" reaches the check
            // below and fails with its message instead of at the cast.
            val __data = __bundle.get("data") as PhotobookTemplateDetailFragmentArgsData?
            if (__data == null) {
                throw IllegalArgumentException("Argument \"data\" is marked as non-null but was passed a null value.")
            }
            return PhotobookTemplateDetailFragmentArgs(__data)
        }

        @JvmStatic
        fun fromSavedStateHandle(__savedStateHandle: SavedStateHandle): PhotobookTemplateDetailFragmentArgs {
            if (!__savedStateHandle.contains("data")) {
                throw IllegalArgumentException("Required argument \"data\" is missing and does not have an android:defaultValue")
            }
            if (Parcelable::class.java.isAssignableFrom(PhotobookTemplateDetailFragmentArgsData::class.java) || Serializable::class.java.isAssignableFrom(
                    PhotobookTemplateDetailFragmentArgsData::class.java
                )
            ) {
            } else {
                throw UnsupportedOperationException(
                    PhotobookTemplateDetailFragmentArgsData::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            // The typed read allows null, so a null stored under "data" is caught by the check
            // that follows.
            val __data = __savedStateHandle.get<PhotobookTemplateDetailFragmentArgsData?>("data")
            if (__data == null) {
                throw IllegalArgumentException("Argument \"data\" is marked as non-null but was passed a null value")
            }
            return PhotobookTemplateDetailFragmentArgs(__data)
        }
    }
}
