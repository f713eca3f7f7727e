package de.sellato.myposterapp.photoclusters.overview

import de.sellato.myposterapp.core.model.domain.price.Price
import de.sellato.myposterapp.photoclusters.PhotoClusterPhotobookItem

/**
 * Price is null when no starting price is known for the photobook.
 */
class PhotoClustersOverviewItem(
    @JvmField val photobookItem: PhotoClusterPhotobookItem,
    @JvmField val price: Price.StartingPrice?
)
