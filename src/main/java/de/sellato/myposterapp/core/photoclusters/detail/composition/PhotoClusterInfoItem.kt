package de.sellato.myposterapp.core.photoclusters.detail.composition

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import de.sellato.myposterapp.core.model.domain.photoclusters.PhotoCluster

class PhotoClusterInfoItem(private val cluster: PhotoCluster, private val imagesCount: Pair<Int, Int>, private val onEditButtonClick: () -> Unit, private val dirty: Int) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(p1: LazyItemScope, p2: Composer, p3: Int) {
        // Skipping is only possible when no input of the item changed
        if(p3 and 81 != 16) {
            // Only the first of imagesCount is passed; the modifier keeps its default.
            PhotoClusterInfo(cluster = cluster, selectedImagesCount = imagesCount.component1(), onEditButtonClick = onEditButtonClick)
        }
        else {
            // The composer decides whether to skip; if it refuses, the item is composed exactly as
            // in the branch above.
            if(p2.skipping) {
                p2.skipToGroupEnd()
            }
            else {
                PhotoClusterInfo(cluster = cluster, selectedImagesCount = imagesCount.component1(), onEditButtonClick = onEditButtonClick)
            }
        }
    }
}
