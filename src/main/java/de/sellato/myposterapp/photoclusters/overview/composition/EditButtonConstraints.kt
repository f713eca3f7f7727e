/*
 * Constraint block that pins an element near the parent's top-start corner with 16 dp insets and
 * stretches it toward the start of the referenced element.
 */
package de.sellato.myposterapp.photoclusters.overview.composition

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import androidx.compose.ui.unit.dp

internal class EditButtonConstraints(
    private val editButtonRef: ConstrainedLayoutReference,
) : ConstrainScope.() -> Unit {

    override operator fun invoke(
        scope: ConstrainScope,
    ) {
        scope.apply {
            width = Dimension.fillToConstraints
            start.linkTo(parent.start, margin = 16.dp)
            // With fillToConstraints, the width is the space from 16 dp inside the parent's start
            // to 8 dp before the referenced element's start.
            end.linkTo(editButtonRef.start, margin = 8.dp)
            top.linkTo(parent.top, margin = 16.dp)
        }
    }
}
