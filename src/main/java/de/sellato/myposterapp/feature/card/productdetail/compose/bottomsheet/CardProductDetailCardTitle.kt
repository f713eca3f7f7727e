/*
 * Shows the capitalized, translated headline for the card size selection sheet, taken from the
 * current LocalTranslations.
 */
package de.sellato.myposterapp.feature.card.productdetail.compose.bottomsheet

import androidx.compose.runtime.Composable
import de.sellato.myposterapp.core.ui.compose.LocalTranslations
import de.sellato.myposterapp.core.ui.compose.components.CapitalizedText

@Composable
fun CardProductDetailCardTitle() {
    val translations = LocalTranslations.current

    CapitalizedText(translations.get("calendar.size.headline"))
}
