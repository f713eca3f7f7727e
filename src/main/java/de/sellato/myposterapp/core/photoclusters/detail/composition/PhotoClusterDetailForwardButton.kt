/*
 * Draws a text button inside a row that calls the given forward callback when clicked. Its text
 * colour is the theme's onPrimary, and ForwardButtonContent supplies what is shown inside it.
 */
package de.sellato.myposterapp.core.photoclusters.detail.composition

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
fun RowScope.PhotoClusterDetailForwardButton(onForwardButtonClick: () -> Unit) {
    // Keyed on the callback, the handler is rebuilt only when a different lambda is passed. This
    // keeps onClick stable across recompositions.
    val onClick = remember(onForwardButtonClick) {
        ForwardButtonClickHandler(
            onForwardButtonClick
        )
    }
    TextButton(
        onClick = onClick,
        colors = ButtonDefaults.textButtonColors(
            contentColor = MaterialTheme.colors.onPrimary
        ),
        content = ForwardButtonContent
    )
}
