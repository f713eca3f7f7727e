/*
 * Shows card product filters as a grid of selectable buttons, with two columns on compact-width
 * windows and three otherwise. Each product gets an icon picked by its title and a translated
 * label, and a tap passes that product to onItemClick. Selection state comes only from
 * selectedProducts, so the caller must update it for a button to change.
 */
package de.sellato.myposterapp.feature.card.themes.compose.filters

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.window.core.layout.WindowWidthSizeClass
import de.sellato.myposterapp.R
import de.sellato.myposterapp.card.model.CardThemeFilterValue
import de.sellato.myposterapp.core.ui.compose.LocalTranslations
import de.sellato.myposterapp.core.ui.compose.LocalWindowSizeClass
import de.sellato.myposterapp.core.ui.compose.getDu

@Composable
fun CardFiltersProductSelector(
    modifier: Modifier,
    products: List<CardThemeFilterValue>,
    selectedProducts: List<CardThemeFilterValue>,
    onItemClick: (CardThemeFilterValue) -> Unit
) {
    val windowSizeClass = LocalWindowSizeClass.current
    val columnCount = if (windowSizeClass.windowWidthSizeClass == WindowWidthSizeClass.COMPACT) 2 else 3
    // chunked keeps the order and leaves any remainder in a shorter last row: 5 products in 3
    // columns give rows of 3 and 2.
    val rows = products.chunked(columnCount)

    // Height changes animate when the row count changes.
    Column(
        modifier = modifier.animateContentSize(),
        verticalArrangement = Arrangement.Absolute.spacedBy(getDu(1.5)),
        horizontalAlignment = Alignment.Start,
    ) {
        rows.forEach { row ->
            Row(
                horizontalArrangement = Arrangement.Absolute.spacedBy(getDu(1.5)),
                verticalAlignment = Alignment.Top
            ) {
                // Keying by product ties each button's composition to that product rather than to
                // its position in the row.
                row.forEach { product ->
                    key(product) {
                        val translations = LocalTranslations.current
                        // Icon for the card product type, with a fallback for unknown types
                        val imageResourceId = when (product.title) {
                            "klappkarte_hoch" -> R.drawable.klappkarte_hoch
                            "klappkarte_quer" -> R.drawable.klappkarte_quer
                            "klappkarte_quadratisch" -> R.drawable.klappkarte_quadratisch
                            "postkarte_quadratisch" -> R.drawable.postkarte_quadratisch
                            "postkarte_hoch" -> R.drawable.postkarte_hoch
                            "postkarte_quer" -> R.drawable.postkarte_quer
                            else -> R.drawable.ic_error_outline_black_24dp
                        }
                        // Selected matches by id, not by whole-value equality, and each button
                        // takes an equal share of the row width.
                        CardFiltersButtonSelectorItem(
                            modifier = Modifier.weight(1f),
                            icon = ImageVector.vectorResource(id = imageResourceId),
                            text = translations.get("card.productType.${product.title}"),
                            selected = selectedProducts.any { it.id == product.id },
                            onClick = remember(onItemClick, product) { {
                                onItemClick(product)
                            } },
                        )
                    }
                }
                // Equal-weight spacers fill the empty cells of a short last row, so its buttons
                // keep the width of full rows: a row of 2 in 3 columns gets one spacer.
                if (row.size < columnCount) {
                    val emptyWeightColumns = columnCount - row.size
                    repeat(emptyWeightColumns) {
                        Spacer(modifier = Modifier.weight(1f))
                    }
                }
            }
        }
    }
}
