/*
 * Holds the cancel icon in one top-level lambda value, so every slot that uses it gets the same
 * instance.
 */
package de.sellato.myposterapp.core.ui.compose.components

import androidx.compose.runtime.Composable

internal val filterOptionChipCancelIconContent: @Composable () -> Unit = {
    FilterOptionChipCancelIcon()
}
