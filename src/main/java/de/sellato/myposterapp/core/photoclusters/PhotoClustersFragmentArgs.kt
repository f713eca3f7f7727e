/*
 * Carries the screen's single required argument, stored under the key "data", to and from a
 * Bundle. toBundle writes it, and fromBundle reads it back and rejects a bundle where it is absent
 * or null.
 */
package de.sellato.myposterapp.core.photoclusters

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable

data class PhotoClustersFragmentArgs(
    val data: PhotoClustersFragmentArgsData
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // PhotoClustersFragmentArgsData implements Parcelable, so this branch is the one that runs
        // and the value is stored as a Parcelable.
        if (Parcelable::class.java.isAssignableFrom(PhotoClustersFragmentArgsData::class.java)) {
            result.putParcelable("data", this.data as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(
                PhotoClustersFragmentArgsData::class.java
            )
        ) {
            result.putSerializable("data", this.data as Serializable)
        } else {
            throw UnsupportedOperationException(
                PhotoClustersFragmentArgsData::class.java.name +
                " must implement Parcelable or Serializable or must be an Enum."
            )
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PhotoClustersFragmentArgs {
            // The bundle needs this class loader to rebuild the Parcelable value, since it may not
            // find the app's own classes without it.
            bundle.classLoader = PhotoClustersFragmentArgs::class.java.classLoader
            val __data : PhotoClustersFragmentArgsData?
            if (bundle.containsKey("data")) {
                // Both checks look at the declared type, not the stored value, so the cast below
                // fails at runtime if some other type was put under "data".
                if (Parcelable::class.java.isAssignableFrom(PhotoClustersFragmentArgsData::class.java) || Serializable::class.java.isAssignableFrom(PhotoClustersFragmentArgsData::class.java)) {
                    __data = bundle.get("data") as PhotoClustersFragmentArgsData?
                } else {
                    throw UnsupportedOperationException(
                        PhotoClustersFragmentArgsData::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                // Fires when the key exists but holds null, which is a different case from a
                // missing key.
                if (__data == null) {
                    throw IllegalArgumentException("Argument \"data\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"data\" is missing and does not have an android:defaultValue")
            }
            return PhotoClustersFragmentArgs(__data)
        }
    }
}
