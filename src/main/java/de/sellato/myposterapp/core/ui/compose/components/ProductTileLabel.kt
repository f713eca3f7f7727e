/*
 * Renders a product label as a tinted surface with the caller's title above the caller's price.
 * Each slot gets its own text style, so plain text inside a slot takes heading or red body styling
 * without setting it itself. The content color is derived from the same background color.
 */
package de.sellato.myposterapp.core.ui.compose.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ProvideTextStyle
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp

import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.ui.compose.du
import de.sellato.myposterapp.core.ui.compose.safeContentColorFor
import de.sellato.myposterapp.core.ui.compose.theme.SellatoColors

@Composable
fun ProductTileLabel(
    modifier: Modifier = Modifier,
    title: @Composable () -> Unit,
    price: @Composable () -> Unit,
) {
    // One value feeds both the surface color and safeContentColorFor, so the background and its
    // text color cannot drift apart.
    val backgroundColor = colorResource(id = R.color.overlay_2_light)
    Surface(
        modifier = modifier,
        color = backgroundColor,
        contentColor = safeContentColorFor(backgroundColor),
    ) {
        // A fixed 16dp inset surrounds both slots, with a 0.5.du gap between title and price.
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(0.5.du),
        ) {
            ProvideTextStyle(MaterialTheme.typography.h6) {
                title.invoke()
            }
            // Only the color of body1 is overridden. A color passed explicitly to a Text inside
            // the price slot still takes precedence over this red.
            ProvideTextStyle(
                MaterialTheme.typography.body1.copy(color = SellatoColors.Red)
            ) {
                price.invoke()
            }
        }
    }
}
