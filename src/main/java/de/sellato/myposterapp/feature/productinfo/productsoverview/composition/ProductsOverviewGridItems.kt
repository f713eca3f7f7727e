/*
 * Adds the products overview grid to a lazy list scope in one of two layouts: one lazy item per
 * grid item, or one lazy item per row of items. Each layout builds a content object, a key
 * function and a content type function over the same list, so count, keys, types and drawn content
 * all line up index by index. The click listeners are passed through to the content object, which
 * binds them per item.
 */
package de.sellato.myposterapp.feature.productinfo.productsoverview.composition

import androidx.compose.foundation.lazy.LazyListScope
import de.sellato.myposterapp.core.ui.compose.util.grid.GridLayoutParams
import de.sellato.myposterapp.feature.productinfo.productsoverview.ProductsOverviewGridItemBadgeClickListener
import de.sellato.myposterapp.feature.productinfo.productsoverview.ProductsOverviewGridItemClickListener

/**
 * Maximum width in dp that a multi-column row may take before it is centred.
 */
val GRID_MAX_WIDTH = 1140f

/**
 * One lazy item per grid item, each drawn full width.
 */
internal fun LazyListScope.productsOverviewSingleColumnGridItems(
  items: List<ProductsOverviewGridItem>,
  gridParams: GridLayoutParams,
  showPrices: Boolean,
  onClickListener: ProductsOverviewGridItemClickListener,
  onBadgeClickListener: ProductsOverviewGridItemBadgeClickListener
) {
  val content = SingleColumnItemContent(items, gridParams, showPrices, onClickListener, onBadgeClickListener)
  // Keys must be unique across the list, because the lazy list rejects duplicate keys.
  items(
    count = items.size,
    key = SingleColumnKey(ItemKeySelector(), items),
    contentType = SingleColumnContentType(ItemContentTypeSelector(), items)
  ) { index -> content(this, index) }
}

/**
 * One lazy item per grid row.
 */
internal fun LazyListScope.productsOverviewMultiColumnGridItems(
  rows: List<List<ProductsOverviewGridItem>>,
  gridParams: GridLayoutParams,
  contentWeight: Float,
  showPrices: Boolean,
  onClickListener: ProductsOverviewGridItemClickListener,
  onBadgeClickListener: ProductsOverviewGridItemBadgeClickListener
) {
  // contentWeight is passed in the position of the tile aspect ratio, so it sets each tile's
  // width-to-height ratio.
  val content = MultiColumnItemContent(rows, gridParams, contentWeight, showPrices, onClickListener, onBadgeClickListener)
  items(
    count = rows.size,
    key = MultiColumnKey(RowKeySelector(), rows),
    contentType = MultiColumnContentType(RowContentTypeSelector(), rows)
  ) { index -> content(this, index) }
}
