/*
 * Builds constraints that place an element at the top left with 16dp margins. It stretches up to
 * 8dp before the referenced element's start, so it fills the width left beside it.
 */
package de.sellato.myposterapp.core.photoclusters.overview.composition

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal fun editButtonConstraints(
    editButtonRef: ConstrainedLayoutReference
): ConstrainScope.() -> Unit = {
    width = Dimension.fillToConstraints

    start.linkTo(parent.start, margin = 16.dp)
    end.linkTo(editButtonRef.start, margin = 8.dp)

    top.linkTo(parent.top, margin = 16.dp)
}
