/*
 * Draws nothing, so it adds no layout children and takes no space.
 */
package de.sellato.myposterapp.core.ui.compose.components

import androidx.compose.runtime.Composable

@Composable
internal fun SelectorItemEmptyContent() {
}
