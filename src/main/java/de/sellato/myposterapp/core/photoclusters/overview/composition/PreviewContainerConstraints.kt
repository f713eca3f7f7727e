/*
 * Constraint block for an element placed above the referenced preview container; as a data class,
 * two instances built from the same reference compare equal.
 */
package de.sellato.myposterapp.core.photoclusters.overview.composition

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal data class PreviewContainerConstraints(
    val previewContainerRef: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) = scope.run {
        // fillToConstraints stretches width and height to the linked anchors rather than wrapping
        // content.
        width = Dimension.fillToConstraints
        height = Dimension.fillToConstraints

        // Fills the parent horizontally and spans from the parent's top to the preview container's top
        linkTo(
            start = parent.start,
            top = parent.top,
            end = parent.end,
            bottom = previewContainerRef.top,
            horizontalBias = .5f,
            verticalBias = .5f
        )
    }
}
