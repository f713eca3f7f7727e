/*
 * Maps a lazy list index to the content type of the row at that index; an out-of-range index
 * throws.
 */
package de.sellato.myposterapp.core.photoclusters.detail.composition

import de.sellato.myposterapp.core.model.domain.photoclusters.PhotoClusterImage

internal class ImageRowContentTypeAt(
    private val items: List<List<PhotoClusterImage>>,
    private val contentType: (List<PhotoClusterImage>) -> String
) : (Int) -> String {
    override fun invoke(index: Int) =
        contentType(items[index])
}
