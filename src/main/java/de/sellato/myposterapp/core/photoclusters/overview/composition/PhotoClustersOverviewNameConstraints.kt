/*
 * Builds constraints that place an element 4dp below the referenced element. It shares that
 * element's start and end, so fillToConstraints gives both the same width.
 */
package de.sellato.myposterapp.core.photoclusters.overview.composition

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal fun nameConstraints(
    nameRef: ConstrainedLayoutReference
): ConstrainScope.() -> Unit = {
    width = Dimension.fillToConstraints

    start.linkTo(nameRef.start, margin = 0.dp)
    end.linkTo(nameRef.end, margin = 0.dp)

    top.linkTo(nameRef.bottom, margin = 4.dp)
}
