/*
 * Constraint block placing an element below the referenced price element with a 16 dp gap.
 */
package de.sellato.myposterapp.core.photoclusters.overview.composition

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal data class PriceBelowConstraints(val priceRef: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) = scope.run {
        top.linkTo(priceRef.bottom, margin = 16.dp)
        // With both top and bottom linked, the element sits centered in the space between them.
        bottom.linkTo(parent.bottom)
    }
}
