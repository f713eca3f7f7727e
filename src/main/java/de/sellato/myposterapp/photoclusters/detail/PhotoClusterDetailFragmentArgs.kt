/*
 * Converts the single required navigation argument, a PhotoClusterDetailArgsData stored under the
 * key "data", between a typed object and either a Bundle or a SavedStateHandle. toBundle and
 * toSavedStateHandle write the value, and fromBundle and fromSavedStateHandle read it back,
 * turning a missing key or a null value into IllegalArgumentException. Each path first checks at
 * run time whether the argument class is Parcelable or Serializable and throws
 * UnsupportedOperationException when it is neither. Writers and readers must use the same "data"
 * key for a round trip to work.
 */
package de.sellato.myposterapp.photoclusters.detail

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import de.sellato.myposterapp.datatransfer.photocluster.PhotoClusterDetailArgsData
import java.io.Serializable

data class PhotoClusterDetailFragmentArgs(
    val data: PhotoClusterDetailArgsData
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is tested before Serializable, so a class implementing both is stored with
        // putParcelable; the test runs on the declared class, not on the runtime instance.
        if (Parcelable::class.java.isAssignableFrom(PhotoClusterDetailArgsData::class.java)) {
            result.putParcelable("data", this.data as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PhotoClusterDetailArgsData::class.java)) {
            result.putSerializable("data", this.data as Serializable)
        } else {
            throw UnsupportedOperationException(PhotoClusterDetailArgsData::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(PhotoClusterDetailArgsData::class.java)) {
            // set stores the object itself in the handle; the cast only picks the same
            // Parcelable-first branch that toBundle uses.
            result.set("data", this.data as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PhotoClusterDetailArgsData::class.java)) {
            result.set("data", this.data as Serializable)
        } else {
            throw UnsupportedOperationException(PhotoClusterDetailArgsData::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PhotoClusterDetailFragmentArgs {
            // The Bundle needs a class loader that can find the app's classes before it unparcels
            // a custom Parcelable; without one, reading "data" can fail.
            bundle.setClassLoader(PhotoClusterDetailFragmentArgs::class.java.classLoader)
            val __data : PhotoClusterDetailArgsData?
            if (bundle.containsKey("data")) {
                if (Parcelable::class.java.isAssignableFrom(PhotoClusterDetailArgsData::class.java) ||
                        Serializable::class.java.isAssignableFrom(PhotoClusterDetailArgsData::class.java)) {
                    // A non-null value of some other type under "data" fails this cast with
                    // ClassCastException rather than with one of the exceptions below.
                    __data = bundle.get("data") as PhotoClusterDetailArgsData?
                } else {
                    throw UnsupportedOperationException(PhotoClusterDetailArgsData::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but holds null is rejected here, separately from an absent
                // key.
                if (__data == null) {
                    throw IllegalArgumentException("Argument \"data\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"data\" is missing and does not have an android:defaultValue")
            }
            return PhotoClusterDetailFragmentArgs(__data)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): PhotoClusterDetailFragmentArgs {
            val __data : PhotoClusterDetailArgsData?
            if (savedStateHandle.contains("data")) {
                if (Parcelable::class.java.isAssignableFrom(PhotoClusterDetailArgsData::class.java) ||
                        Serializable::class.java.isAssignableFrom(PhotoClusterDetailArgsData::class.java)) {
                    __data = savedStateHandle.get<PhotoClusterDetailArgsData?>("data")
                } else {
                    throw UnsupportedOperationException(PhotoClusterDetailArgsData::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__data == null) {
                    throw IllegalArgumentException("Argument \"data\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"data\" is missing and does not have an android:defaultValue")
            }
            return PhotoClusterDetailFragmentArgs(__data)
        }
    }
}
