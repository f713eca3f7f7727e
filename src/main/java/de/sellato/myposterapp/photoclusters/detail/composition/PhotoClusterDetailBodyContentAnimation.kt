/*
 * Suspends until the cover box elevation has animated to elevation when isCoverImagesBoxFixed is
 * true, or to noElevation otherwise. The flag is read once, when the call is made.
 */
package de.sellato.myposterapp.photoclusters.detail.composition

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.State

internal suspend fun PhotoClusterDetailBodyContentAnimation(
      coverBoxElevation: Animatable<Float, AnimationVector1D>,
      elevation: Float,
      noElevation: Float,
      isCoverImagesBoxFixed: State<Boolean>,
) {
    coverBoxElevation.animateTo(
          targetValue = if (isCoverImagesBoxFixed.value) {
            elevation
        }
        else {
            noElevation
        }
    )
}
