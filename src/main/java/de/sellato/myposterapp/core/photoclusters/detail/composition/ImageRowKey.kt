/*
 * Keys a row by its image ids joined with ", ", so any change to the ids or their order changes
 * the key.
 */
package de.sellato.myposterapp.core.photoclusters.detail.composition

import de.sellato.myposterapp.core.model.domain.photoclusters.PhotoClusterImage

object ImageRowKey : (List<PhotoClusterImage>) -> String {
    override fun invoke(rowItems: List<PhotoClusterImage>) =
        rowItems.joinToString { it.id }
}
