package de.sellato.myposterapp.photoclusters.detail.composition

import de.sellato.myposterapp.core.model.domain.photoclusters.PhotoClusterImage

/**
 * Ignores the passed image and performs no action at all.
 */
internal class PhotoClusterDetailContentLambda7 : (PhotoClusterImage) -> Unit {
    override operator fun invoke(it: PhotoClusterImage) {
    }
}
