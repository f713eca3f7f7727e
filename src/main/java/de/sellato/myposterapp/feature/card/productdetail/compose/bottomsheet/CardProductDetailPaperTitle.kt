/*
 * Shows the capitalized, translated headline for the paper selection sheet, taken from the current
 * LocalTranslations.
 */
package de.sellato.myposterapp.feature.card.productdetail.compose.bottomsheet

import androidx.compose.runtime.Composable
import de.sellato.myposterapp.core.ui.compose.LocalTranslations
import de.sellato.myposterapp.core.ui.compose.components.CapitalizedText

@Composable
fun CardProductDetailPaperTitle() {
    val translations = LocalTranslations.current

    CapitalizedText(translations.get("calendar.paper.headline"))
}
