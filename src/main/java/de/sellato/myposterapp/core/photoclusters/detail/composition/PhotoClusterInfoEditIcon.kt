/*
 * A filled edit icon tinted with the theme's primary color; because contentDescription is null,
 * accessibility services treat it as decorative.
 */
package de.sellato.myposterapp.core.photoclusters.detail.composition

import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.runtime.Composable

internal val PhotoClusterInfoEditIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Filled.Edit,
        contentDescription = null,
        tint = MaterialTheme.colors.primary
    )
}
