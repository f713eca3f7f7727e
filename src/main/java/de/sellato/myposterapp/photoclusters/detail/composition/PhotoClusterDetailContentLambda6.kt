package de.sellato.myposterapp.photoclusters.detail.composition

import de.sellato.myposterapp.core.model.domain.photoclusters.PhotoClusterImage

/**
 * Ignores the image it receives; calling it has no effect.
 */
internal class PhotoClusterDetailContentLambda6 : (PhotoClusterImage) -> Unit {
    override operator fun invoke(it: PhotoClusterImage) {
    }
}
