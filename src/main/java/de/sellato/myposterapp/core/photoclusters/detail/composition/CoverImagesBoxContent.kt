/*
 * Supplies the content of the cover box surface by drawing CoverImagesBox with the images, the
 * limit, the click handler and the current box state. It skips only when the incoming flags masked
 * by 11 equal 2 and the composer is skipping.
 */
package de.sellato.myposterapp.core.photoclusters.detail.composition

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import de.sellato.myposterapp.core.model.domain.photoclusters.PhotoClusterImage

class CoverImagesBoxContent(private val coverImages: List<PhotoClusterImage>, private val maxCoverImages: Int, private val onCoverImageClick: (PhotoClusterImage) -> Unit, private val dirty: Int, private val dirty1: Int, private val coverImagesBoxState: MutableState<CoverImagesBoxState>) : Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        // Both branches build the same flags from dirty and dirty1 and pass 8 last, so they must
        // be edited together. Reading coverImagesBoxState.value here re-runs this content when the
        // state changes.
        if(p2 and 11 == 2) {
            if(p1.skipping) {
                p1.skipToGroupEnd()
            }
            else {
                CoverImagesBox(
                    coverImages = coverImages
                    , maxImagesCount = maxCoverImages, state = coverImagesBoxState.value, modifier = null, onCoverImageClick = onCoverImageClick, composer = p1
                    , dirty shr 9 and 112 or 8 or (dirty1 shl 9 and 57344), 8)
            }
        }
        else {
            CoverImagesBox(
                coverImages = coverImages
                , maxImagesCount = maxCoverImages, state = coverImagesBoxState.value, modifier = null, onCoverImageClick = onCoverImageClick, composer = p1
                , dirty shr 9 and 112 or 8 or (dirty1 shl 9 and 57344), 8)
        }
    }
}
