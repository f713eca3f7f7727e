/*
 * Wraps content in MaterialTheme using the app's colors, typography and shapes.
 */
package de.sellato.myposterapp.core.ui.compose.components

import android.content.res.Configuration
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration
import de.sellato.myposterapp.core.ui.compose.theme.SellatoColors

/**
 * Descendants read these values through MaterialTheme.colors, typography and shapes.
 */
@Composable
fun SellatoTheme(
    isDarkTheme: Boolean = (LocalConfiguration.current.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES,
    content: @Composable () -> Unit
) {
    val colors = SellatoColors.LightColors

    MaterialTheme(
        colors = colors,
        typography = SellatoTypography,
        shapes = SellatoShapes,
        content = content,
    )
}
