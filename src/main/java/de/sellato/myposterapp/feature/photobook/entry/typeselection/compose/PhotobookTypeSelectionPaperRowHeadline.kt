/*
 * Shows the translated "photobookTypes.paperHeadline" text in the theme's body2 style.
 */
package de.sellato.myposterapp.feature.photobook.entry.typeselection.compose

import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import de.sellato.myposterapp.core.ui.compose.LocalTranslations

@Composable
fun PhotobookTypeSelectionPaperRowHeadline() {
    val translations = LocalTranslations.current
    // End padding follows layout direction: the 8 dp gap sits to the right of the text in
    // left-to-right layouts and to the left in right-to-left ones.
    Text(
        modifier = Modifier.padding(end = 8.dp),
        text = translations["photobookTypes.paperHeadline"],
        style = MaterialTheme.typography.body2,
    )
}
