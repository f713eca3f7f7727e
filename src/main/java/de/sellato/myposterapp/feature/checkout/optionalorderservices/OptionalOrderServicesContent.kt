/*
 * Renders a scaffold with a translated headline app bar over a centered, scrolling column holding
 * one selectable card per item. Each card's selection comes from its model's selected flag, and
 * clicks go back out through onItemClick, so the caller owns the selection.
 */
package de.sellato.myposterapp.feature.checkout.optionalorderservices

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import de.sellato.myposterapp.core.ui.compose.LocalTranslations
import de.sellato.myposterapp.core.ui.compose.components.CapitalizedText
import de.sellato.myposterapp.core.ui.compose.components.SellatoAppBar
import de.sellato.myposterapp.core.ui.compose.modifiers.letterboxedWidth

@Composable
fun OptionalOrderServicesContent(
    items: List<OptionalOrderServiceItemModel>,
    onHomeButtonClick: () -> Unit = {},
    onItemClick: (OptionalOrderServiceItemModel) -> Unit = {}
) {
    // Inside the scaffold, scrolling is applied before both paddings, so the insets and the 16dp
    // margin sit within the scrolled content and move with it.
    Scaffold(
        topBar = {
            SellatoAppBar(
                title = { CapitalizedText(text = LocalTranslations.current["cart.optionalService.headline"]) },
                onNavigationButtonClick = onHomeButtonClick
            )
        }
    ) { paddingValues ->
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(16.dp),
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(paddingValues)
                .padding(16.dp)
        ) {
            // Keying each card by its service type ties its composition state to that service
            // rather than to its position, so reordering the list keeps state with the matching
            // card.
            items.forEach { model ->
                key(model.optionalOrderService.type) {
                    // The click hands back the whole model, including its current selected value.
                    OptionalOrderServiceItem(
                        optionalOrderService = model.optionalOrderService,
                        selected = model.selected,
                        onClick = { onItemClick(model) },
                        modifier = Modifier.letterboxedWidth()
                    )
                }
            }
        }
    }
}
