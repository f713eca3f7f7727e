/*
 * Shared pieces for the card product detail list: a fixed placeholder height, a centered large
 * progress indicator for the loading state, and a LazyListScope extension that appends a text row
 * plus divider as one lazy item. The opt-in covers animateItemPlacement, which animates these rows
 * when the list reorders.
 */
@file:OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)

package de.sellato.myposterapp.feature.card.productdetail.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import de.sellato.myposterapp.core.ui.compose.components.SellatoCircularProgressIndicatorLarge
import de.sellato.myposterapp.core.ui.compose.components.SellatoListItem
import de.sellato.myposterapp.core.ui.compose.modifiers.letterboxedWidth

/**
 * Also used by ErrorStateItem, so the loading and error placeholders take the same height.
 */
val PLACEHOLDER_HEIGHT = 280.dp

@Composable
fun CardProductDetailProductModeLoadingState(modifier: Modifier) {
    Box(
        modifier = modifier.height(PLACEHOLDER_HEIGHT),
        contentAlignment = Alignment.Center
    ) {
        SellatoCircularProgressIndicatorLarge()
    }
}

fun LazyListScope.addDefaultItem(
    key: String,
    leading: String,
    trailing: String?,
    onClick: (() -> Unit)?
) {
    // The key must be unique among the list's items, since Compose rejects duplicate keys; the
    // shared content type lets item compositions be reused.
    item(key, "CONTENT_TYPE_PRODUCT_MODE_ITEM") {
        // A null trailing shows empty text, and a null onClick becomes a no-op lambda, so the row
        // always gets a click handler.
        SellatoListItem(
            modifier = Modifier
                .letterboxedWidth()
                .animateItemPlacement(),
            leading = { Text(leading) },
            trailing = { Text(trailing ?: "") },
            onClick = onClick ?: {}
        )
        Divider(
            modifier = Modifier
                .letterboxedWidth()
                .animateItemPlacement()
        )
    }
}
