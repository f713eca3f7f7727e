/*
 * Draws a Refinement of type GOLD, and fillMaxSize lets it fill all the space its parent's
 * constraints allow.
 */
package de.sellato.myposterapp.core.ui.compose.components

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import de.sellato.myposterapp.canvas.model.RefinementType

@Composable
internal fun SelectorItemRefinement() {
    Refinement(
        modifier = Modifier.fillMaxSize(),
        refinementType = RefinementType.GOLD,
    )
}
