/*
 * Draws the filled Cancel material icon in the default tint, and its null content description
 * leaves it decorative for accessibility.
 */
package de.sellato.myposterapp.core.ui.compose.components

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Cancel
import androidx.compose.runtime.Composable

@Composable
internal fun FilterOptionChipCancelIcon() {
    Icon(
        imageVector = Icons.Filled.Cancel,
        contentDescription = null,
    )
}
