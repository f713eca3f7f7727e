/*
 * Renders a filter section heading as a single text line in the theme's h5 style, with the
 * caller's modifier applied.
 */
package de.sellato.myposterapp.feature.card.themes.compose.filters

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import de.sellato.myposterapp.core.ui.compose.MediumEmphasis

@Composable
fun CardFiltersHeader(modifier: Modifier, text: String) {
    // The text is drawn inside MediumEmphasis, and no colour is set here.
    MediumEmphasis {
        Text(
            text,
            modifier = modifier,
            style =
                MaterialTheme.typography.h5,
        )
    }
}
