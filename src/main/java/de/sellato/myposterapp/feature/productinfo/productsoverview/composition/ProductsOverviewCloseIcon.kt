/*
 * Draws the filled Clear icon as a close icon, with a null content description, so it carries no
 * accessibility label.
 */
package de.sellato.myposterapp.feature.productinfo.productsoverview.composition

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.runtime.Composable

internal val ProductsOverviewCloseIcon: @Composable () -> Unit = {
    Icon(Icons.Filled.Clear, null)
}
