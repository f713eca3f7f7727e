/*
 * Holds one shared composable block that draws the filled edit icon, tinted with the theme's
 * primary colour.
 */
package de.sellato.myposterapp.photoclusters.detail.composition

import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.runtime.Composable

object `ComposableSingletons$PhotoClusterInfoKt` {

    /**
     * A null contentDescription leaves the icon unlabelled for accessibility services.
     */
    @JvmField
    val lambda_1: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.Edit,
            contentDescription = null,
            tint = MaterialTheme.colors.primary
        )
    }
}
