/*
 * Shows the empty-state message for cliparts, taken from the current translations by key, as
 * centred body1 text.
 */
package de.sellato.myposterapp.canvas.compose.bottombar

import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import de.sellato.myposterapp.core.ui.compose.LocalTranslations

@Composable
fun ClipartsNoCliparts() {
    // The 56 dp padding on each side narrows the text, so long translations wrap into several
    // centred lines.
    Text(text = LocalTranslations.current["photobook.cliparts.noClipartsText"],
        modifier = Modifier.padding(horizontal = 56.dp),
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.body1
    )
}
