/*
 * Wraps the empty selector content and the gold refinement in shared top-level lambda values.
 */
package de.sellato.myposterapp.core.ui.compose.components

import androidx.compose.runtime.Composable

internal val selectorItemEmptyLambda: @Composable () -> Unit = {
    SelectorItemEmptyContent()
}

private val selectorItemRefinementLambda: @Composable () -> Unit = {
    SelectorItemRefinement()
}
