/*
 * Carries one required navigation argument, a PhotowallFragmentArgsData stored under the key
 * "data", between a Bundle or SavedStateHandle and a typed object. The toBundle and
 * toSavedStateHandle methods write the value, and the companion's fromBundle and
 * fromSavedStateHandle read it back, so both sides must use that same key. Each method checks at
 * run time which interface PhotowallFragmentArgsData implements, tries Parcelable before
 * Serializable, and throws UnsupportedOperationException when it implements neither. The readers
 * reject a missing key or a null value with IllegalArgumentException, so a successful read always
 * yields non-null data.
 */
package de.sellato.myposterapp.feature.photowall.configurator

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import de.sellato.myposterapp.datatransfer.PhotowallFragmentArgsData
import java.io.Serializable

/**
 * Immutable holder for the argument; implementing NavArgs lets it serve as this screen's argument
 * object.
 */
data class PhotowallFragmentArgs(
    val data: PhotowallFragmentArgsData
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // A type that implements both interfaces takes this first branch and is stored as
        // Parcelable; the Serializable branch is reached only when the type is not Parcelable.
        if (Parcelable::class.java.isAssignableFrom(PhotowallFragmentArgsData::class.java)) {
            result.putParcelable("data", this.data as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PhotowallFragmentArgsData::class.java)) {
            result.putSerializable("data", this.data as Serializable)
        } else {
            throw UnsupportedOperationException(PhotowallFragmentArgsData::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toSavedStateHandle(): SavedStateHandle {
        // Uses the same type choice and key as toBundle, so fromSavedStateHandle can read the
        // result.
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(PhotowallFragmentArgsData::class.java)) {
            result.set("data", this.data as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PhotowallFragmentArgsData::class.java)) {
            result.set("data", this.data as Serializable)
        } else {
            throw UnsupportedOperationException(PhotowallFragmentArgsData::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PhotowallFragmentArgs {
            // Sets the app's class loader on the Bundle before reading, so the Parcelable value
            // can be unmarshalled into the app's own class.
            bundle.setClassLoader(PhotowallFragmentArgs::class.java.classLoader)
            val __data : PhotowallFragmentArgsData?
            if (bundle.containsKey("data")) {
                if (Parcelable::class.java.isAssignableFrom(PhotowallFragmentArgsData::class.java) ||
                        Serializable::class.java.isAssignableFrom(PhotowallFragmentArgsData::class.java)) {
                    // The value is cast to the nullable type; a non-null value of another type
                    // under "data" fails here with ClassCastException rather than with the
                    // IllegalArgumentException below.
                    __data = bundle.get("data") as PhotowallFragmentArgsData?
                } else {
                    throw UnsupportedOperationException(PhotowallFragmentArgsData::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // containsKey is true even when null was stored under "data", so a key that is
                // present but holds null is rejected here.
                if (__data == null) {
                    throw IllegalArgumentException("Argument \"data\" is marked as non-null " +
                            "but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"data\" is missing and " +
                        "does not have an android:defaultValue")
            }
            return PhotowallFragmentArgs(__data)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                PhotowallFragmentArgs {
            val __data : PhotowallFragmentArgsData?
            if (savedStateHandle.contains("data")) {
                if (Parcelable::class.java.isAssignableFrom(PhotowallFragmentArgsData::class.java)
                        || Serializable::class.java.isAssignableFrom(PhotowallFragmentArgsData::class.java)) {
                    __data = savedStateHandle.get<PhotowallFragmentArgsData?>("data")
                } else {
                    throw UnsupportedOperationException(PhotowallFragmentArgsData::class.java.name
                            + " must implement Parcelable or Serializable or must be an Enum.")
                }
                // contains reports a key set to null as present, so this check rejects that value
                // the same way fromBundle does.
                if (__data == null) {
                    throw IllegalArgumentException("Argument \"data\" is marked as non-null " +
                            "but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"data\" is missing and " +
                        "does not have an android:defaultValue")
            }
            return PhotowallFragmentArgs(__data)
        }
    }
}
