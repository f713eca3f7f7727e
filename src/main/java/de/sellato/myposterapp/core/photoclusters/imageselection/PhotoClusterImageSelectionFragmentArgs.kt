/*
 * Carries the one PhotoCluster argument of the image selection screen to and from an Android
 * Bundle under the key "cluster". toBundle writes the argument, and fromBundle reads it back under
 * the same key, so the two stay in step. fromBundle throws instead of returning when the argument
 * is missing or null.
 */
package de.sellato.myposterapp.core.photoclusters.imageselection

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import de.sellato.myposterapp.core.type.domain.photoclusters.PhotoCluster
import java.io.Serializable

data class PhotoClusterImageSelectionFragmentArgs(
    val cluster: PhotoCluster

) : NavArgs {
    @Suppress("CheckResult")
    fun toBundle() = Bundle().also {
        // Parcelable is checked before Serializable, so a type that implements both is stored as
        // Parcelable. A type that implements neither throws UnsupportedOperationException.
        if (Parcelable::class.java.isAssignableFrom(PhotoCluster::class.java)) {
            it.putParcelable("cluster", this.cluster as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PhotoCluster::class.java)) {
            it.putSerializable("cluster", this.cluster as Serializable)
        } else {
            throw UnsupportedOperationException(PhotoCluster::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
    }

    companion object {
        @Suppress("CheckResult")
        @JvmStatic

        fun fromBundle(bundle: Bundle): PhotoClusterImageSelectionFragmentArgs {
            // The bundle's class loader is set before reading so that the stored cluster can be
            // restored with the app's own classes.
            bundle.classLoader = PhotoClusterImageSelectionFragmentArgs::class.java.classLoader
            val __cluster : PhotoCluster?
            if (bundle.containsKey("cluster")) {
                if (Parcelable::class.java.isAssignableFrom(PhotoCluster::class.java) || Serializable::class.java.isAssignableFrom(PhotoCluster::class.java)) {
                    __cluster = bundle.get("cluster") as PhotoCluster?
                } else {
                    throw UnsupportedOperationException(PhotoCluster::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                // An absent key and a null value both throw IllegalArgumentException, so the
                // returned args never hold a null cluster.
                if (__cluster == null) {
                    throw IllegalArgumentException("Argument \"cluster\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"cluster\" is missing and does not have an android:defaultValue")
            }
            return PhotoClusterImageSelectionFragmentArgs(__cluster)
        }

       }
}
