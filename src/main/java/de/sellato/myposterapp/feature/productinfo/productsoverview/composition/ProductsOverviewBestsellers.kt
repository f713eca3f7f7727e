/*
 * Renders the bestseller section of the products overview by passing the tiles to the shared
 * ProductTileBestsellers composable. It supplies a capitalized title in the secondary text color,
 * and that title's placement depends on the current window width class. Item clicks go straight to
 * the caller's callback.
 */
package de.sellato.myposterapp.feature.productinfo.productsoverview.composition

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.window.core.layout.WindowWidthSizeClass

import de.sellato.myposterapp.core.model.domain.ProductTileBestseller
import de.sellato.myposterapp.core.model.domain.ProductTileBestsellers
import de.sellato.myposterapp.core.ui.compose.LocalWindowSizeClass
import de.sellato.myposterapp.core.ui.compose.components.CapitalizedText
import de.sellato.myposterapp.core.ui.compose.textColorSecondary

/**
 * Beyond layout choices nothing is added: items always get a border, they inherit the ambient
 * content color, and each click is forwarded unchanged.
 */
@Composable
internal fun ProductsOverviewBestsellers(
    bestsellers: ProductTileBestsellers,
    modifier: Modifier,
    onBestsellerItemClick: (bestseller: ProductTileBestseller) -> Unit
) {
    // Absolute spacing puts 16 dp between items and centers the group horizontally without
    // mirroring in right-to-left layouts. For example, three tiles that fit the width form one
    // centered group with two 16 dp gaps.
    ProductTileBestsellers(
        title = {
            CapitalizedText(
                // The header is centered on anything wider than a compact screen
                modifier = if (LocalWindowSizeClass.current.windowWidthSizeClass != WindowWidthSizeClass.COMPACT) Modifier.align(Alignment.TopCenter) else Modifier,
                text = bestsellers.title,
                style = MaterialTheme.typography.h5.copy(color = MaterialTheme.colors.textColorSecondary)
            )
        },
        bestsellers = bestsellers.bestsellers,
        color = LocalContentColor.current,
        modifier = modifier,
        showItemBorder = true,
        horizontalArrangement = Arrangement.Absolute.spacedBy(16.dp, Alignment.CenterHorizontally),
        onClick = onBestsellerItemClick
    )
}
