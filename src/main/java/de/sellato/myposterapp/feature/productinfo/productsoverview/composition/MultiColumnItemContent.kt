/*
 * Draws one row of the multi-column products grid as a Compose Row for a lazy list index. The row
 * is capped at GRID_MAX_WIDTH dp, centred, and padded by the outer horizontal spacing and by the
 * inner spacing at the bottom. Each item in the row is keyed by its own key and drawn by type:
 * product and cluster tiles share the width by weight at the tile aspect ratio, while the breakers
 * use the grid breaker width. Click callbacks are built per item from the multi-column click
 * classes, which hand the item and an optional string to the shared listeners.
 */
package de.sellato.myposterapp.feature.productinfo.productsoverview.composition

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import de.sellato.myposterapp.core.ui.compose.textColorSecondary
import de.sellato.myposterapp.core.ui.compose.util.grid.GridLayoutParams
import de.sellato.myposterapp.feature.productinfo.composition.colorBreakerGridWidth
import de.sellato.myposterapp.feature.productinfo.composition.PhotoprintLoyaltyProgramColorBreaker
import de.sellato.myposterapp.feature.productinfo.productsoverview.ProductsOverviewGridItemBadgeClickListener
import de.sellato.myposterapp.feature.productinfo.productsoverview.ProductsOverviewGridItemClickListener

@Suppress("EXPERIMENTAL_FEATURE_WARNING")
internal class MultiColumnItemContent(
  private val items: List<List<ProductsOverviewGridItem>>,
  private val gridLayoutParams: GridLayoutParams,
  private val tileAspectRatio: Float,
  private val showPrices: Boolean,
  private val onGridItemClick: ProductsOverviewGridItemClickListener,
  private val onGridItemBadgeClick: ProductsOverviewGridItemBadgeClickListener
) {
  /**
   * Index must be valid for items, since items[index] throws otherwise; one call draws a whole
   * row, not a single item.
   */
  @Composable
  operator fun invoke(scope: LazyItemScope, index: Int) {
    val row = items[index]
    // Runs the body with the layout params as receiver, the source of the spacing and column
    // values used below.
    with(gridLayoutParams) {
      Row(
        modifier =
          Modifier.widthIn(max = GRID_MAX_WIDTH.dp)
            .padding(
              start = outerSpacingHorizontal,
              end = outerSpacingHorizontal,
              bottom = innerSpacing
            ),
        horizontalArrangement =
          Arrangement.spacedBy(innerSpacing, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.Top
      ) {
        // Wrapping each item in key(item.key) ties its composition state to the item rather than
        // to its position, so reordering within a row keeps each tile's state.
        row.forEach { item ->
          key(item.key) {
            // Tiles with weight(1F) split the width left after inner spacing equally, and the
            // aspect ratio then fixes their height from that width.
            when (item) {
              is ProductsOverviewGridItem.Product -> ProductTile(
                productTile = item.productTile,
                color = item.color,
                showPrice = showPrices,
                modifier = Modifier.weight(1F).aspectRatio(tileAspectRatio),
                fixAspectRatio = true,
                onClick = MultiColumnProductClick(onGridItemClick, item),
                onBadgeClick = MultiColumnBadgeClick(onGridItemBadgeClick, item)
              )
              is ProductsOverviewGridItem.PhotoClusters -> PhotoClustersTile(
                modifier = Modifier.weight(1F).aspectRatio(tileAspectRatio),
                items = item.items,
                onClick = MultiColumnClusterClick(onGridItemClick, item)
              )
              is ProductsOverviewGridItem.PhotoprintLoyaltyProgram ->
                PhotoprintLoyaltyProgramColorBreaker(
                  modifier = colorBreakerGridWidth(),
                  state = item.state,
                  onClick = MultiColumnLoyaltyClick(onGridItemClick, item),
                )
              is ProductsOverviewGridItem.SharedAlbums -> ProductsOverviewSharedAlbumsColorBreaker(
                modifier = colorBreakerGridWidth(),
                state = item.state,
                onClick = MultiColumnSharedAlbumsClick(onGridItemClick, item),
              )
              // Matched without is, so this branch is an equality check against the
              // NotificationsPermission value rather than a type check.
              ProductsOverviewGridItem.NotificationsPermission ->
                NotificationsPermissionColorBreaker(
                  modifier = colorBreakerGridWidth(),
                  onClick = MultiColumnNotificationsClick(onGridItemClick, item),
                )
              is ProductsOverviewGridItem.Text -> Text(
                text = item.text,
                modifier = Modifier.fillMaxWidth(1F),
                color = MaterialTheme.colors.textColorSecondary,
                style = MaterialTheme.typography.caption
              )
              is ProductsOverviewGridItem.Spacer -> Spacer(
                // the row's bottom padding already adds the inner spacing
                modifier = Modifier
                  .fillMaxWidth(1F)
                  .height(item.height - innerSpacing)
              )
            }
          }
        }

        // Pads only rows that start with a product, and only when the row is short; the row must
        // not be empty, because first() throws on an empty list.
        if (row.first() is ProductsOverviewGridItem.Product && row.size < columns) {
          // With 3 columns and 2 products, one weight-1 Spacer fills the third slot, so both tiles
          // stay a third wide, as in full rows, instead of stretching to half each.
          repeat(columns - row.size) {
            Spacer(modifier = Modifier.weight(1F))
          }
        }
      }
    }
  }
}
