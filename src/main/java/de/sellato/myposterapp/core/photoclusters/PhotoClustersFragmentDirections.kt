/*
 * Describes the single navigation from the clusters screen to a cluster's image selection screen.
 * The factory in the companion returns a NavDirections that carries the destination's action id
 * and the chosen cluster.
 */
package de.sellato.myposterapp.core.photoclusters

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import de.sellato.myposterapp.core.R
import de.sellato.myposterapp.core.type.domain.photoclusters.PhotoCluster
import java.io.Serializable

/**
 * The private constructor means this class is never instantiated; it only provides the companion's
 * factory.
 */
class PhotoClustersFragmentDirections private constructor() {
    private data class ActionPhotoClustersFragmentToPhotoClusterImageSelectionFragment(
        val cluster: PhotoCluster
    ) : NavDirections {
        override val actionId: Int
                = R.id.action_photoClustersFragment_to_photoClusterImageSelectionFragment

        @Suppress("CAST_NEVER_SUCCEEDS")
        override val arguments: Bundle
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(PhotoCluster::class.java)) {
                    result.putParcelable("cluster", this.cluster as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(PhotoCluster::class.java)) {
                    result.putSerializable("cluster", this.cluster as Serializable)
                } else {
                    // Neither interface is implemented by PhotoCluster, so this branch rejects the
                    // navigation when the arguments are read.
                    throw UnsupportedOperationException(PhotoCluster::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    companion object {
        /**
         * Returns the private data class as a plain NavDirections; as a data class, two directions
         * compare equal when their clusters are equal.
         */
        fun actionPhotoClustersFragmentToPhotoClusterImageSelectionFragment(
            cluster: PhotoCluster
        ): NavDirections =
                ActionPhotoClustersFragmentToPhotoClusterImageSelectionFragment(cluster)
    }
}
