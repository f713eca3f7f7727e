/*
 * Sets LocalContentAlpha for a block of content, with preset high and medium levels.
 */
package de.sellato.myposterapp.core.ui.compose

import androidx.compose.material.ContentAlpha
import androidx.compose.material.LocalContentAlpha
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider

@Composable
fun Emphasis(alpha: Float, content: @Composable () -> Unit) {
    // Only content inside this block sees the given alpha, and code outside it keeps its own
    // value.
    CompositionLocalProvider(
        LocalContentAlpha provides alpha,
        content = content
    )
}

@Composable
fun HighEmphasis(content: @Composable () -> Unit) {
    Emphasis(ContentAlpha.high, content)
}

@Composable
fun MediumEmphasis(content: @Composable () -> Unit) {
    Emphasis(ContentAlpha.medium, content)
}
