package de.sellato.myposterapp.photoclusters.detail.composition

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier

import de.sellato.myposterapp.core.model.domain.photoclusters.PhotoClusterImage

/**
 * The box state is read when this content composes, not when the lambda is built, so it follows
 * later changes; the fourth argument is always the default Modifier.
 */
fun coverImagesBoxContent(
    coverImages: List<PhotoClusterImage>,
    maxCoverImages: Int,
    onCoverImageClick: (PhotoClusterImage) -> Unit,
    coverImagesBoxState: MutableState<CoverImagesBoxState>,
): @Composable () -> Unit = {
    CoverImagesBox(
        coverImages,
        maxCoverImages,
        coverImagesBoxState.value,
        Modifier,
        onCoverImageClick,
    )
}
