/*
 * Animates the cover box elevation toward elevation when the cover images box is fixed and toward
 * noElevation otherwise, run as a suspending block with a scope.
 */
package de.sellato.myposterapp.core.photoclusters.detail.composition

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope

class CoverBoxElevationAnimation(private val coverBoxElevation: Animatable<Float, AnimationVector1D>, private val elevation: Float, private val noElevation: Float, private val isCoverImagesBoxFixed: State<Boolean>) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The fixed state is read once per call, so later changes need another launch, and
        // animateTo suspends until the target is reached.
        val target = (if(isCoverImagesBoxFixed.value) elevation else noElevation)
        coverBoxElevation.animateTo(target)
    }
}
