/*
 * Adds the whole bestseller section to a lazy list as a single item, so it scrolls as one unit
 * with the rest of the overview.
 */
package de.sellato.myposterapp.feature.productinfo.productsoverview.composition

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import de.sellato.myposterapp.core.model.domain.ProductTileBestseller
import de.sellato.myposterapp.core.model.domain.ProductTileBestsellers

internal fun LazyListScope.bestsellers(
    bestsellers: ProductTileBestsellers,
    onBestsellerItemClick: (bestseller: ProductTileBestseller) -> Unit
) {
    item {
        // Full width lets the centered title and row span the screen, and the 16 dp top padding
        // separates the section from the item before it.
        ProductsOverviewBestsellers(
            bestsellers = bestsellers,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp),
            onBestsellerItemClick = onBestsellerItemClick
        )
    }
}
