/*
 * Draws the filled MoreVert material icon in the default tint, and its null content description
 * leaves it decorative for accessibility.
 */
package de.sellato.myposterapp.core.ui.compose.components

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.runtime.Composable

@Composable
internal fun SellatoAppBarMoreIcon() {
    Icon(
        imageVector = Icons.Filled.MoreVert,
        contentDescription = null,
    )
}
