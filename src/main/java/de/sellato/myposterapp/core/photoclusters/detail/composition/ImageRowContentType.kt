/*
 * Gives every image row the same content type string, whatever images it holds.
 */
package de.sellato.myposterapp.core.photoclusters.detail.composition

import de.sellato.myposterapp.core.model.domain.photoclusters.PhotoClusterImage

object ImageRowContentType : (List<PhotoClusterImage>) -> String {
    override fun invoke(row: List<PhotoClusterImage>) =
        "CONTENT_TYPE_IMAGES_ROW"
}
