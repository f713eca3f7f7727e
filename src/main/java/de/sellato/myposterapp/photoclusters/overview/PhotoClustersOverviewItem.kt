/*
 * Pairs a photobook item with its optional starting price as one overview entry, parcelable
 * through @Parcelize so it fits in a Bundle.
 */
package de.sellato.myposterapp.photoclusters.overview

import android.os.Parcelable
import de.sellato.myposterapp.core.model.domain.price.Price
import de.sellato.myposterapp.photoclusters.PhotoClusterPhotobookItem
import kotlinx.parcelize.Parcelize

@Parcelize
data class PhotoClustersOverviewItem(
    @JvmField val photobookItem: PhotoClusterPhotobookItem,
    @JvmField val price: Price.StartingPrice?
) : Parcelable
