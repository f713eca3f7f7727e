package de.sellato.myposterapp.feature.productinfo.category

import androidx.compose.ui.graphics.Color
import de.sellato.myposterapp.core.model.domain.ProductTile

/**
 * Pairs a product tile with a Compose color as one immutable value.
 */
data class ProductCategoryItem(
    val productTile: ProductTile,
    val color: Color
)
