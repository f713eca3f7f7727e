/*
 * Holds the photos passed into the clusters screen, and @Parcelize gives it the Parcelable
 * implementation needed to put it in a Bundle.
 */
package de.sellato.myposterapp.core.photoclusters

import android.os.Parcelable
import de.sellato.myposterapp.core.type.domain.photoclusters.PhotoClustersRequestPhoto
import kotlinx.android.parcel.Parcelize

@Parcelize
class PhotoClustersFragmentArgsData(
    val photos: List<PhotoClustersRequestPhoto>
) : Parcelable
