/*
 * Image callback that accepts a PhotoClusterImage and does nothing with it.
 */
package de.sellato.myposterapp.photoclusters.detail.composition

import de.sellato.myposterapp.core.model.domain.photoclusters.PhotoClusterImage

internal class PhotoClusterDetailNoOpImageAction : (PhotoClusterImage) -> Unit {
    override operator fun invoke(image: PhotoClusterImage) {
    }
}
