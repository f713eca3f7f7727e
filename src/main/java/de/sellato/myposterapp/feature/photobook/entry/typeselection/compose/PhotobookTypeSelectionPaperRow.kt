/*
 * Shows a horizontally scrollable row that starts with a muted paper label, followed by one
 * selectable button for each paper key in the item's variants. The button whose paper equals the
 * given paper is marked selected, and a tap passes that paper to onItemClick.
 */
package de.sellato.myposterapp.feature.photobook.entry.typeselection.compose

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import de.sellato.myposterapp.core.ui.compose.LocalTranslations
import de.sellato.myposterapp.core.ui.compose.MediumEmphasis
import de.sellato.myposterapp.core.ui.compose.components.SellatoSelectableButton
import de.sellato.myposterapp.feature.photobook.entry.typeselection.PhotobookTypeSelectionItem
import de.sellato.myposterapp.photobook.model.PhotobookPaper

@Composable
fun PhotobookTypeSelectionPaperRow(
    modifier: Modifier,
    item: PhotobookTypeSelectionItem,
    paper: PhotobookPaper?,
    onItemClick: (PhotobookPaper) -> Unit
) {
    Row(
        modifier = modifier.horizontalScroll(rememberScrollState()),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        MediumEmphasis {
            Text(LocalTranslations.current.get("common.paper"))
        }
        // Buttons follow the key order of the variants map. A null paper equals no key, so no
        // button is selected.
        for (itemPaper in item.variants.keys) {
            // Keying by paper ties each button's composition to its paper value, so the buttons
            // keep their own state if the keys change order.
            key(itemPaper) {
                val selected = itemPaper == paper
                SellatoSelectableButton(
                    selected = selected,
                    onClick = { onItemClick(itemPaper) }
                ) {
                    // The label's translation key is "paper.type." followed by the paper's string
                    // form.
                    Text(LocalTranslations.current.get("paper.type.$itemPaper"))
                }
            }
        }
    }
}
