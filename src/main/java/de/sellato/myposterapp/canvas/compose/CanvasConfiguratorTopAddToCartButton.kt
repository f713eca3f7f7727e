/*
 * Places the add-to-cart button in a surface strip that uses the top app bar's elevation and the
 * theme surface colour. The button is centred in a box with fixed horizontal and vertical padding.
 */
package de.sellato.myposterapp.canvas.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material.AppBarDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp

import de.sellato.myposterapp.canvas.compose.topbar.CanvasAddToCartButtonStateImpl
import de.sellato.myposterapp.core.ui.compose.du

@Composable
fun CanvasConfiguratorTopAddToCartButton(
    state: CanvasAddToCartButtonStateImpl,
    modifier: Modifier,
    onClick: () -> Unit,
) {
    Surface(
        color = MaterialTheme.colors.surface,
        elevation = AppBarDefaults.TopAppBarElevation,
    ) {
        // The caller's modifier comes before background and padding, so the background fills the
        // size the caller sets and the padding sits inside it.
        Box(
            modifier = modifier
                .background(MaterialTheme.colors.surface, RectangleShape)
                .padding(horizontal = 16.dp, vertical = 0.5.du),
            contentAlignment = Alignment.Center
        ) {
            // State and click handler pass through unchanged, so this function adds only the
            // container.
            CanvasConfiguratorAddToCartButton(
                state = state,
                onClick = onClick,
            )
        }
    }
}
