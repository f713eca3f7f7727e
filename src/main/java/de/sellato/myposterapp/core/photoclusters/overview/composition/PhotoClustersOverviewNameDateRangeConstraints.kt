/*
 * Builds constraints that take an element's horizontal span from the name reference. Its vertical
 * position, 4dp below, comes from the date range reference, so each reference drives a different
 * axis.
 */
package de.sellato.myposterapp.core.photoclusters.overview.composition

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal fun nameDateRangeConstraints(
    nameRef: ConstrainedLayoutReference,
    dateRangeRef: ConstrainedLayoutReference
): ConstrainScope.() -> Unit = {
    width = Dimension.fillToConstraints

    start.linkTo(nameRef.start, margin = 0.dp)
    end.linkTo(nameRef.end, margin = 0.dp)

    top.linkTo(dateRangeRef.bottom, margin = 4.dp)
}
