/*
 * Stateless constraint block that pins an element to its parent's top-end corner, inset 8 dp from
 * each edge.
 */
package de.sellato.myposterapp.core.photoclusters.overview.composition

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

internal object ClusterItemInsetConstraints : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) = scope.run {
        end.linkTo(parent.end, 8.dp)
        top.linkTo(parent.top, 8.dp)
    }
}
