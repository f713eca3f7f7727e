/*
 * Holds two fixed composable lambdas for a cluster row's trailing icons: an edit pencil and a
 * right chevron. Both are tinted with the theme's primary colour and pass a null content
 * description, so they carry no accessibility label. Each lambda is created once as a field of the
 * object, so every use shares the same instance.
 */
package de.sellato.myposterapp.photoclusters.overview.composition

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material.icons.filled.Edit
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object ComposableSingletonsPhotoClustersOverviewClusterItem {

    @JvmField
    val editIcon: @Composable () -> Unit = {
            Icon(Icons.Filled.Edit, null, tint = MaterialTheme.colors.primary)
        }

    @JvmField
    val chevronIcon: @Composable () -> Unit = {
            Box(contentAlignment = Alignment.TopStart) {
                // The Box has no size of its own and wraps this single 40 dp icon, so the child's
                // Center alignment replaces the box's TopStart default.
                Icon(
                    Icons.Filled.ChevronRight,
                    null,
                    Modifier
                        .size(40.dp)
                        .align(Alignment.Center),
                    MaterialTheme.colors.primary
                )

            }
        }
}
