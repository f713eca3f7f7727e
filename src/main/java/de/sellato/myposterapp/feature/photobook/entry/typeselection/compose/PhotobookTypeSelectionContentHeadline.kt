/*
 * Shows the headline stored under "photobookTypes.headline" in the current translations, rendered
 * through CapitalizedText rather than plain Text.
 */
package de.sellato.myposterapp.feature.photobook.entry.typeselection.compose

import androidx.compose.runtime.Composable
import de.sellato.myposterapp.core.ui.compose.LocalTranslations
import de.sellato.myposterapp.core.ui.compose.components.CapitalizedText

@Composable
fun PhotobookTypeSelectionContentHeadline() {
    val translations = LocalTranslations.current
    CapitalizedText(translations["photobookTypes.headline"])
}
