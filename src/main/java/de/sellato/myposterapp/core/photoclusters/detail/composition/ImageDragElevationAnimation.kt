/*
 * Animates an image's elevation between a default and a drag value whenever its dragged flag
 * changes.
 */
package de.sellato.myposterapp.core.photoclusters.detail.composition

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect

@Composable
internal fun ImageDragElevationAnimation(
    isDraggedImage: Boolean,
    imageElevation: Animatable<Float, AnimationVector1D>,
    defaultElevation: Float,
    dragElevation: Float
) {
    // Keyed on the flag, so each flip cancels any running animation and starts one toward the new
    // target.
    LaunchedEffect(isDraggedImage) {
        imageElevation.animateTo(if (isDraggedImage) dragElevation else defaultElevation)
    }
}
