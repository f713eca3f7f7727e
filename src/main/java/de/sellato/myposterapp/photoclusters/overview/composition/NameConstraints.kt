/*
 * Constraint block that places an element just below the referenced element, matching its
 * horizontal span, with a top margin of getDu(0.5).
 */
package de.sellato.myposterapp.photoclusters.overview.composition

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import de.sellato.myposterapp.core.ui.compose.getDu

internal class NameConstraints(
    private val nameRef: ConstrainedLayoutReference,
) : ConstrainScope.() -> Unit {

    override operator fun invoke(
        scope: ConstrainScope,
    ) {
        scope.apply {
            // fillToConstraints, together with the start and end links, gives this element the
            // same width as the referenced element.
            width = Dimension.fillToConstraints
            start.linkTo(nameRef.start)
            end.linkTo(nameRef.end)
            top.linkTo(nameRef.bottom, margin = getDu(0.5))
        }
    }
}
