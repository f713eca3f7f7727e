/*
 * Renders PhotobookTypeSelectionClearIcon as the content of MediumEmphasis, keeping emphasis
 * separate from the icon itself.
 */
package de.sellato.myposterapp.feature.photobook.entry.typeselection.compose

import androidx.compose.runtime.Composable
import de.sellato.myposterapp.core.ui.compose.MediumEmphasis

@Composable
fun PhotobookTypeSelectionClearIconEmphasis() {
    MediumEmphasis {
        PhotobookTypeSelectionClearIcon()
    }
}
