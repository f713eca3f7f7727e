/*
 * Renders one choice in a card graduation bottom sheet: either a piece count with an optional
 * price per item, or a delete entry. Texts come from the current translations with their
 * placeholders filled in. The item is coloured only when selected, using the error colour for the
 * delete entry and the primary colour otherwise.
 */
package de.sellato.myposterapp.core.feature.cardgraduations

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import de.sellato.myposterapp.card.model.CardGraduation
import de.sellato.myposterapp.core.ui.compose.HighEmphasis
import de.sellato.myposterapp.core.ui.compose.LocalPriceFormatter
import de.sellato.myposterapp.core.ui.compose.LocalTranslations
import de.sellato.myposterapp.core.ui.compose.components.SellatoListItem

@Composable
fun CardGraduationsBottomSheetItem(
    graduation: CardGraduation,
    showPrices: Boolean,
    selected: Boolean,
    onClick: () -> Unit
) {
    // A quantity of -1 marks the item that removes the graduation
    val isDeleteItem = graduation.quantity == -1

    SellatoListItem(
        modifier = Modifier.fillMaxWidth(),
        leading = {
            if (isDeleteItem) {
                Text(text = LocalTranslations.current.get("common.delete"))
            } else {
                // The [QUANTITY] placeholder is replaced with the count, so a quantity of 10 puts
                // "10" into the translated text.
                Text(
                    text = LocalTranslations.current.get("common.pieceQuantity")
                        .replace("[QUANTITY]", graduation.quantity.toString())
                )
            }
        },
        trailing = {
            if (isDeleteItem) {
                HighEmphasis { Text(text = LocalTranslations.current.get("common.delete")) }
            } else if (showPrices) {
                // Items that are not the delete entry show no trailing text when showPrices is
                // false.
                Text(
                    text = LocalTranslations.current.get("common.pricePerItem").replace(
                        "[PRICE]",
                        LocalPriceFormatter.current.format(null, graduation.pricePerItem).toString()
                    )
                )
            }
        },
        useColor = selected,
        color = if (isDeleteItem) MaterialTheme.colors.error else MaterialTheme.colors.primary,
        onClick = onClick
    )
}
