/*
 * Shows the active photowall filter as a horizontally scrolling row of chips. The row holds one
 * chip per element count in ascending order, then a size chip and a price-range chip, each only
 * when both of its bounds are set, then one chip per category. Each chip passes its click to the
 * matching callback, handing over the count or category where there is one.
 */
package de.sellato.myposterapp.feature.productinfo.category.photowall

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import de.sellato.myposterapp.core.common.util.functions.capitalize
import de.sellato.myposterapp.core.model.domain.photowall.PhotowallFilter
import de.sellato.myposterapp.core.ui.compose.LocalPriceFormatter
import de.sellato.myposterapp.core.ui.compose.LocalTranslations
import de.sellato.myposterapp.core.ui.compose.components.FilterOptionChip

import java.util.Locale

@Composable
fun PhotowallFilterChipBar(
    filter: PhotowallFilter,
    onElementCountChipClick: (Int) -> Unit,
    onMaxSizeChipClick: () -> Unit,
    onPriceRangeChipClick: () -> Unit,
    onCategoryChipClick: (String) -> Unit
) {
    val translations = LocalTranslations.current

    LazyRow(
        modifier = Modifier.fillMaxWidth(),
        contentPadding = PaddingValues(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // The key prefixes the value so count keys stay apart from category keys. Sorting means a
        // set like {12, 4} shows 4 before 12.
        items(
            items = filter.elementCounts.sorted(),
            key = { "KEY_ELEMENTS_COUNT$it" }
        ) {
            FilterOptionChip(onClick = { onElementCountChipClick(it) }) {
                Text(translations.get("photowall.filter.imagesTag")
                    .replace("[NUMBER]", it.toString())
                )
            }
        }

        val maxWidth = filter.maxWidth
        val maxHeight = filter.maxHeight
        // Copying the bounds into locals lets the null check smart-cast them. If either bound is
        // null, the chip is left out.
        if (maxWidth != null && maxHeight != null) {
            item(key = "KEY_MAX_SIZE") {
                FilterOptionChip(onClick = onMaxSizeChipClick) {
                    Text(translations.formatName(maxWidth.toFloat(), maxHeight.toFloat(), false))
                }
            }
        }

        val minPrice = filter.minPrice
        val maxPrice = filter.maxPrice
        if (minPrice != null && maxPrice != null) {
            item(key = "KEY_PRICE_RANGE") {
                val priceFormatter = LocalPriceFormatter.current
                FilterOptionChip(onClick = onPriceRangeChipClick) {
                    // Only the upper bound is shown with the currency
                    val integerFormatter = priceFormatter.integerFormatter
                    // Only the upper bound is formatted with the currency. The lower bound is
                    // truncated by toInt, so a minPrice of 9.99 shows as 9.
                    integerFormatter.currency = priceFormatter.currencyInstance
                    Text("${minPrice.toInt()} – ${integerFormatter.format(maxPrice)}")
                }
            }
        }

        items(
            items = filter.categories.toList(),
            key = { "KEY_CATEGORY$it" }
        ) {
            FilterOptionChip(onClick = { onCategoryChipClick(it) }) {
                // The category is capitalized into the translation key, so "canvas" looks up
                // "photowall.filter.typeCanvas". Locale.ROOT keeps this the same on every device
                // locale.
                Text(translations.get("photowall.filter.type${it.capitalize(Locale.ROOT)}"))
            }
        }
    }
}
