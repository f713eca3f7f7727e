/*
 * Builds a lazy-list item that wraps the cover images box in a Surface whose elevation follows a
 * shared Animatable and whose layout position is written back into shared bounds state. The caller
 * reads those bounds to choose the elevation target.
 */
package de.sellato.myposterapp.photoclusters.detail.composition

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.onGloballyPositioned

import de.sellato.myposterapp.core.model.domain.photoclusters.PhotoClusterImage
import de.sellato.myposterapp.core.ui.compose.toDp

/**
 * The Animatable value is in pixels and is converted to dp here, so reading it recomposes this
 * item on every animation frame. The bounds updater is remembered so the same callback instance is
 * reused across recompositions.
 */
fun coverBoxStickyHeader(
    coverBoxElevation: Animatable<Float, AnimationVector1D>,
    coverImagesBoxBounds: MutableState<Rect>,
    coverImages: List<PhotoClusterImage>,
    maxCoverImages: Int,
    onCoverImageClick: (PhotoClusterImage) -> Unit,
    coverImagesBoxState: MutableState<CoverImagesBoxState>,
): @Composable LazyItemScope.() -> Unit = {
    val coverBoxElevationValue = coverBoxElevation.value.toDp()
    Surface(
        modifier = Modifier.onGloballyPositioned(
            remember { CoverImagesBoundsUpdater(coverImagesBoxBounds) }
        ),
        elevation = coverBoxElevationValue,
        content = coverImagesBoxContent(
            coverImages,
            maxCoverImages,
            onCoverImageClick,
            coverImagesBoxState
        )
    )
}
