/*
 * Shows an empty-state message, looked up by key in the current translations, as centred body1
 * text.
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
fun BackgroundsNoColorsText() {
    // The 56 dp padding on each side narrows the text, so longer translations wrap into centred
    // lines instead of spanning the full width.
    Text(
        text = LocalTranslations.current["photobook.farben.noFarbenText"],
        modifier = Modifier.padding(horizontal = 56.dp),
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.body1
    )
}
