/*
 * Pins an element to the parent's top-end corner, 8dp from each edge.
 */
package de.sellato.myposterapp.photoclusters.overview.composition

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

val ClusterItemTopEndConstraints: ConstrainScope.() -> Unit = {
    end.linkTo(parent.end, 8.dp)
    top.linkTo(parent.top, 8.dp)
}
