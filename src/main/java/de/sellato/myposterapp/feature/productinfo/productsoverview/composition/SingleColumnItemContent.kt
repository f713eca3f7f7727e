/*
 * Draws one entry of the single-column products list for a lazy list index, choosing the
 * composable by the item's type. Every entry except the Spacer fills the full width and adds the
 * grid's inner spacing as bottom padding, so the gap below each entry belongs to that entry. The
 * Spacer gets no padding and uses its full height, unlike the multi-column layout, where the row
 * padding is subtracted. Click callbacks are built per item from the single-column click classes,
 * which hand the item and an optional string to the shared listeners.
 */
package de.sellato.myposterapp.feature.productinfo.productsoverview.composition

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import de.sellato.myposterapp.core.ui.compose.textColorSecondary
import de.sellato.myposterapp.core.ui.compose.util.grid.GridLayoutParams
import de.sellato.myposterapp.feature.productinfo.composition.PhotoprintLoyaltyProgramColorBreaker
import de.sellato.myposterapp.feature.productinfo.productsoverview.ProductsOverviewGridItemBadgeClickListener
import de.sellato.myposterapp.feature.productinfo.productsoverview.ProductsOverviewGridItemClickListener

@Suppress("EXPERIMENTAL_FEATURE_WARNING")
internal class SingleColumnItemContent(
  private val items: List<ProductsOverviewGridItem>,
  private val gridLayoutParams: GridLayoutParams,
  private val showPrices: Boolean,
  private val onGridItemClick: ProductsOverviewGridItemClickListener,
  private val onGridItemBadgeClick: ProductsOverviewGridItemBadgeClickListener
) {
  /**
   * Index must be valid for items, since items[index] throws otherwise; each call draws exactly
   * one item.
   */
  @Composable
  operator fun invoke(scope: LazyItemScope, index: Int) {
    val item = items[index]
    // Runs the body with the layout params as receiver, the source of the innerSpacing value used
    // for bottom padding.
    with(gridLayoutParams) {
      // Photo clusters keep a 0.65 width-to-height ratio, so at 360 dp wide the tile is about 554
      // dp tall including its bottom padding. Text gets an extra 16 dp of padding on each side,
      // while the other entries span the full width.
      when (item) {
        is ProductsOverviewGridItem.Product -> ProductTile(
          productTile = item.productTile,
          color = item.color,
          showPrice = showPrices,
          modifier = Modifier
            .fillMaxWidth(1F)
            .padding(bottom = innerSpacing),
          onClick = SingleColumnProductClick(onGridItemClick, item),
          onBadgeClick = SingleColumnBadgeClick(onGridItemBadgeClick, item)
        )
        is ProductsOverviewGridItem.PhotoClusters -> PhotoClustersTile(
          modifier = Modifier
            .fillMaxWidth(1F)
            .aspectRatio(0.65F)
            .padding(bottom = innerSpacing),
          items = item.items,
          onClick = SingleColumnClusterClick(onGridItemClick, item)
        )
        is ProductsOverviewGridItem.PhotoprintLoyaltyProgram ->
          PhotoprintLoyaltyProgramColorBreaker(
            modifier = Modifier
              .fillMaxWidth(1f)
              .padding(bottom = innerSpacing),
            state = item.state,
            onClick = SingleColumnLoyaltyClick(onGridItemClick, item),
          )
        is ProductsOverviewGridItem.SharedAlbums -> ProductsOverviewSharedAlbumsColorBreaker(
          modifier = Modifier
            .fillMaxWidth(1f)
            .padding(bottom = innerSpacing),
          state = item.state,
          onClick = SingleColumnSharedAlbumsClick(onGridItemClick, item),
        )
        // Matched without is, so this branch is an equality check against the
        // NotificationsPermission value rather than a type check.
        ProductsOverviewGridItem.NotificationsPermission -> NotificationsPermissionColorBreaker(
          modifier = Modifier
            .fillMaxWidth(1f)
            .padding(bottom = innerSpacing),
          onClick = SingleColumnNotificationsClick(onGridItemClick, item),
        )
        is ProductsOverviewGridItem.Text -> Text(
          text = item.text,
          modifier = Modifier
            .fillMaxWidth(1F)
            .padding(start = 16.dp, end = 16.dp, bottom = innerSpacing),
          color = MaterialTheme.colors.textColorSecondary,
          style = MaterialTheme.typography.caption
        )
        is ProductsOverviewGridItem.Spacer -> Spacer(
          modifier = Modifier
            .fillMaxWidth(1F)
            .height(item.height)
        )
      }
    }
  }
}
