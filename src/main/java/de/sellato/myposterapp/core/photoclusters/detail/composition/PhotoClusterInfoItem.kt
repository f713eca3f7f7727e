package de.sellato.myposterapp.core.photoclusters.detail.composition

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import de.sellato.myposterapp.core.model.domain.photoclusters.PhotoCluster

class PhotoClusterInfoItem(private val cluster: PhotoCluster, private val imagesCount: Pair<Int, Int>, private val onEditButtonClick: () -> Unit, private val dirty: Int) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(p1: LazyItemScope, p2: Composer, p3: Int) {
        // Skipping is only possible when no input of the item changed
        if(p3 and 81 != 16) {
            // Only the first of imagesCount is passed. The flags are regrouped for the callee:
            // dirty bits 4–6 move to 1–3, and bits 22–24 move to 10–12.
            PhotoClusterInfo(cluster = cluster, imagesCount = imagesCount.component1(), modifier = null, onEditButtonClick = onEditButtonClick, composer = p2, dirty shr 3 and 14 or (dirty shr 12 and 7168), 4)
        }
        else {
            // The composer decides whether to skip; if it refuses, the item is composed exactly as
            // in the branch above.
            if(p2.skipping) {
                p2.skipToGroupEnd()
            }
            else {
                PhotoClusterInfo(cluster = cluster, imagesCount = imagesCount.component1(), modifier = null, onEditButtonClick = onEditButtonClick, composer = p2, dirty shr 3 and 14 or (dirty shr 12 and 7168), 4)
            }
        }
    }
}
