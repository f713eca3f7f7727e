/*
 * Provides a back-pointing chevron icon for the product info dialog, tinted with the theme's
 * primary color and without a content description.
 */
package de.sellato.myposterapp.core.feature.productinfodialog

import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChevronLeft
import androidx.compose.runtime.Composable

internal val ProductInfoDialogBackChevron: @Composable () -> Unit = {
    Icon(Icons.Filled.ChevronLeft, contentDescription = null, tint = MaterialTheme.colors.primary)
}
