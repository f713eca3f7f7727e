/*
 * Builds constraints that stretch an element across the parent's full width and from the parent's
 * top down to the top of a given reference.
 */
package de.sellato.myposterapp.photoclusters.overview.composition

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

/**
 * The reference's top edge, not the parent's bottom, is the lower bound, so the element shrinks as
 * that reference moves up.
 */
fun PreviewContainerConstraints(
    previewContainerRef: ConstrainedLayoutReference,
): ConstrainScope.() -> Unit = {
    this.width = Dimension.fillToConstraints
    this.height = Dimension.fillToConstraints
    linkTo(
        start = parent.start,
        top = parent.top,
        end = parent.end,
        bottom = previewContainerRef.top,
    )
}
