/*
 * Provides a lazy list item that wraps the cover images box in a Surface whose elevation follows
 * the animated coverBoxElevation. The Surface reports its placement through a remembered
 * CoverImagesBoxBoundsUpdater into coverImagesBoxBounds. CoverImagesBoxStateUpdater and
 * CoverImagesBoxDropHandler read that Rect to hit-test drag positions. The content is
 * CoverImagesBoxContent, which receives the images, the limit, the click handler, the dirty flags
 * and the box state.
 */
package de.sellato.myposterapp.core.photoclusters.detail.composition

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Surface
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import de.sellato.myposterapp.core.model.domain.photoclusters.PhotoClusterImage
import de.sellato.myposterapp.core.ui.compose.toDp

class CoverImagesStickyHeader(private val coverBoxElevation: Animatable<Float, AnimationVector1D>, private val coverImagesBoxBounds: MutableState<Rect>, private val coverImages: List<PhotoClusterImage>, private val maxCoverImages: Int, private val onCoverImageClick: (PhotoClusterImage) -> Unit, private val dirty: Int, private val dirty1: Int, private val coverImagesBoxState: MutableState<CoverImagesBoxState>) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(p1: LazyItemScope, p2: Composer, p3: Int) {
        // The item composes unless the flags masked by 81 equal 16 and the composer is skipping.
        // The two composing branches are identical and must change together.
        if(p3 and 81 != 16) {
            // Reading the Animatable value during composition makes this item recompose as the
            // elevation animates, and toDp turns the float into the Surface elevation.
            val elevation = coverBoxElevation.value.toDp(p2)
            // Remembers the bounds updater as long as the bounds state stays the same
            p2.startReplaceableGroup(1157296644)
            val changed = p2.changed(coverImagesBoxBounds)
            var boundsUpdater = p2.rememberedValue()
            // A new updater is created only on first composition or when a different bounds state
            // object arrives; otherwise the same callback instance is reused.
            if(changed || boundsUpdater === Composer.Empty) {
                boundsUpdater = CoverImagesBoxBoundsUpdater(coverImagesBoxBounds)
                p2.updateRememberedValue(boundsUpdater)
            }
            p2.endReplaceableGroup()
            // The remembered value comes back untyped, which is why it is cast to the positioning
            // callback type.
            @Suppress("UNCHECKED_CAST")
            Surface(modifier = Modifier
                .onGloballyPositioned(onGloballyPositioned = boundsUpdater as (LayoutCoordinates) -> Unit), shape = null, color = 0L, contentColor = 0L, border = null, elevation = elevation, content = composableLambda(p2, 942081796, CoverImagesBoxContent((coverImages), (maxCoverImages), (onCoverImageClick), (dirty), (dirty1), (coverImagesBoxState))), composer = p2, 1572864, 30)
        }
        else {
            if(p2.skipping) {
                p2.skipToGroupEnd()
            }
            else {
                // These are the same steps as in the first branch, reached only when the composer
                // is not skipping.
                val elevation = coverBoxElevation.value.toDp(p2)
                // Remembers the bounds updater as long as the bounds state stays the same
                p2.startReplaceableGroup(1157296644)
                val changed = p2.changed(coverImagesBoxBounds)
                var boundsUpdater = p2.rememberedValue()
                if(changed || boundsUpdater === Composer.Empty) {
                    boundsUpdater = CoverImagesBoxBoundsUpdater(coverImagesBoxBounds)
                    p2.updateRememberedValue(boundsUpdater)
                }
                p2.endReplaceableGroup()
                @Suppress("UNCHECKED_CAST")
                Surface(modifier = Modifier
                    .onGloballyPositioned(onGloballyPositioned = boundsUpdater as (LayoutCoordinates) -> Unit), shape = null, color = 0L, contentColor = 0L, border = null, elevation = elevation, content = composableLambda(p2, 942081796, CoverImagesBoxContent((coverImages), (maxCoverImages), (onCoverImageClick), (dirty), (dirty1), (coverImagesBoxState))), composer = p2, 1572864, 30)
            }
        }
    }
}
