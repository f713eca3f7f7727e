/*
 * Maps a lazy list index to the key of the row at that index by delegating to the given key
 * function.
 */
package de.sellato.myposterapp.core.photoclusters.detail.composition

import de.sellato.myposterapp.core.model.domain.photoclusters.PhotoClusterImage

internal class ImageRowKeyAt(
    private val items: List<List<PhotoClusterImage>>,
    private val key: (List<PhotoClusterImage>) -> String
) : (Int) -> String {
    override fun invoke(index: Int) =
        key(items[index])
}
