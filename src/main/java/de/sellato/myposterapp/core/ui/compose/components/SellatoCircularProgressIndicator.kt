/*
 * Provides three sizes of the Material circular progress indicator with round stroke caps, all
 * defaulting to the theme's primary color.
 */
package de.sellato.myposterapp.core.ui.compose.components

import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.unit.dp
import de.sellato.myposterapp.core.ui.compose.du

@Composable
fun SellatoCircularProgressIndicatorLarge(
    modifier: Modifier = Modifier,
    color: Color = MaterialTheme.colors.primary
) {
    // The size is appended after the caller's modifier, so a size already set in that modifier
    // constrains this one.
    CircularProgressIndicator(
        modifier = modifier.size(40.dp),
        color = color,
        strokeWidth = 4.dp,
        strokeCap = StrokeCap.Round
    )
}

@Composable
fun SellatoCircularProgressIndicatorMedium(
    modifier: Modifier = Modifier,
    color: Color = MaterialTheme.colors.primary
) {
    // A 32dp diameter with a 3dp stroke, between the large 40dp/4dp variant and the small one.
    CircularProgressIndicator(
        modifier = modifier.size(32.dp),
        color = color,
        strokeWidth = 3.dp,
        strokeCap = StrokeCap.Round
    )
}

@Composable
fun SellatoCircularProgressIndicatorSmall(
    modifier: Modifier = Modifier,
    color: Color = MaterialTheme.colors.primary
) {
    // The diameter uses the du unit, while the stroke stays a fixed 2.5dp.
    CircularProgressIndicator(
        modifier = modifier.size(2.5.du),
        color = color,
        strokeWidth = 2.5f.dp,
        strokeCap = StrokeCap.Round
    )
}
