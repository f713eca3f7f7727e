/*
 * Places an element 16dp below the price text, with its bottom tied to the parent's bottom.
 */
package de.sellato.myposterapp.photoclusters.overview.composition

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * Because both vertical edges are linked and the bias is left at the default, the element is
 * centred in the space between.
 */
fun PriceConstraints(priceRef: ConstrainedLayoutReference): ConstrainScope.() -> Unit = {
    top.linkTo(priceRef.bottom, 16.dp)
    bottom.linkTo(parent.bottom)
}
