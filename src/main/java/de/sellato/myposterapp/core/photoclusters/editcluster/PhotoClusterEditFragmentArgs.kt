/*
 * Carries an optional photo cluster as navigation arguments, converting it to and from a Bundle or
 * a SavedStateHandle under the key "cluster". When writing, the code checks at run time which
 * interface PhotoCluster implements and picks Parcelable or Serializable storage. When reading, an
 * absent key gives a null cluster, and a type that implements neither interface throws.
 */
package de.sellato.myposterapp.core.photoclusters.editcluster

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import de.sellato.myposterapp.core.model.domain.photoclusters.PhotoCluster
import java.io.Serializable

data class PhotoClusterEditFragmentArgs(
        val cluster: PhotoCluster? = null
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is checked first, so a type implementing both is stored as Parcelable. If it
        // implements neither, the bundle has no "cluster" key, and fromBundle reads that back as
        // null.
        if (Parcelable::class.java.isAssignableFrom(PhotoCluster::class.java)) {
            // A null cluster is still written under the key, so fromBundle finds the key and reads
            // null back.
            result.putParcelable("cluster", this.cluster as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(PhotoCluster::class.java)) {
            result.putSerializable("cluster", this.cluster as Serializable?)
        }
        return result
    }

    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(PhotoCluster::class.java)) {
            result.set("cluster", this.cluster as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(PhotoCluster::class.java)) {
            result.set("cluster", this.cluster as Serializable?)
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PhotoClusterEditFragmentArgs {
            // The class loader is set before reading so the bundle can unparcel PhotoCluster with
            // this app's classes.
            bundle.classLoader = PhotoClusterEditFragmentArgs::class.java.classLoader
            val __cluster : PhotoCluster?
            if (bundle.containsKey("cluster")) {
                if (Parcelable::class.java.isAssignableFrom(PhotoCluster::class.java) ||
                        Serializable::class.java.isAssignableFrom(PhotoCluster::class.java)) {
                    // The value is cast back to PhotoCluster whichever interface it was written
                    // with. A value of another type under this key makes the cast throw.
                    __cluster = bundle.get("cluster") as PhotoCluster?
                } else {
                    throw UnsupportedOperationException(PhotoCluster::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __cluster = null
            }
            return PhotoClusterEditFragmentArgs(__cluster)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): PhotoClusterEditFragmentArgs {
            val __cluster : PhotoCluster?
            if (savedStateHandle.contains("cluster")) {
                if (Parcelable::class.java.isAssignableFrom(PhotoCluster::class.java) ||
                        Serializable::class.java.isAssignableFrom(PhotoCluster::class.java)) {
                    __cluster = savedStateHandle.get<PhotoCluster?>("cluster")
                } else {
                    throw UnsupportedOperationException(PhotoCluster::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __cluster = null
            }
            return PhotoClusterEditFragmentArgs(__cluster)
        }
    }
}
