/*
 * Shows the capitalized, translated headline for the punching selection sheet, taken from the
 * current LocalTranslations.
 */
package de.sellato.myposterapp.feature.card.productdetail.compose.bottomsheet

import androidx.compose.runtime.Composable
import de.sellato.myposterapp.core.ui.compose.LocalTranslations
import de.sellato.myposterapp.core.ui.compose.components.CapitalizedText

@Composable
fun CardProductDetailPunchingTitle() {
    val translations = LocalTranslations.current

    CapitalizedText(translations.get("detailscreen.cards.punching"))
}
