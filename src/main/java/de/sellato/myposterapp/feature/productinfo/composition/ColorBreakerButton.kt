/*
 * Wraps SellatoPrimaryButton for the products overview. It passes the modifier, colour, click
 * handler and row content through unchanged, and the colour defaults to the theme's primary
 * colour.
 */
package de.sellato.myposterapp.feature.productinfo.composition

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import de.sellato.myposterapp.core.ui.compose.components.SellatoPrimaryButton

@Composable
fun ProductsOverviewColorBreakerButton(
    modifier: Modifier = Modifier, color: Color = MaterialTheme.colors.primary, onClick: () -> Unit, content: @Composable RowScope.() -> Unit
) {
    // No behaviour is added here, so changes to the shared button's look or clicks apply to this
    // button too.
    SellatoPrimaryButton(
        onClick = onClick,
        modifier = modifier,
        color = color,
        content = content
    )
}
