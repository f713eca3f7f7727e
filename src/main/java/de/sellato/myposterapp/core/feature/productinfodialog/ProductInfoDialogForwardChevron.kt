/*
 * Provides a forward-pointing chevron icon for the product info dialog, tinted with the theme's
 * primary color and without a content description.
 */
package de.sellato.myposterapp.core.feature.productinfodialog

import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.runtime.Composable

internal val ProductInfoDialogForwardChevron: @Composable () -> Unit = {
    Icon(Icons.Filled.ChevronRight, contentDescription = null, tint = MaterialTheme.colors.primary)
}
