/*
 * A shared image callback that ignores the image it receives, for use where a PhotoClusterImage
 * handler is required.
 */
package de.sellato.myposterapp.core.photoclusters.detail.composition

import de.sellato.myposterapp.core.model.domain.photoclusters.PhotoClusterImage

object PhotoClusterDetailNoOpImageAction : Function1<PhotoClusterImage, Unit> {
    override fun invoke(image: PhotoClusterImage) {
    }
}
