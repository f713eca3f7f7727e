/*
 * Shows the translated "photobookTypes.formatHeadline" text in body2 style as a full-width
 * headline in the tile body.
 */
package de.sellato.myposterapp.feature.photobook.entry.typeselection.compose

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import de.sellato.myposterapp.core.ui.compose.LocalTranslations

@Composable
fun PhotobookTypeSelectionTileBodyFormatHeadline() {
    val translations = LocalTranslations.current
    // As with the cover refinement text, the 16 dp start and end insets sit inside the full width;
    // it also keeps 16 dp above and 8 dp below.
    Text(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, end = 16.dp, top = 16.dp, bottom = 8.dp),
        text = translations["photobookTypes.formatHeadline"],
        style = MaterialTheme.typography.body2,
    )
}
