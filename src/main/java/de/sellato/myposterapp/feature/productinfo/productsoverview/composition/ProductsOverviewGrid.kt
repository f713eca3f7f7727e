/*
 * Renders the products overview as one vertically scrolling list. It first turns the state's
 * product tiles and extra cards into rows sized to the current column count. It then emits, in
 * order, the optional information bar, teaser shops, bestsellers, shop buttons and finally those
 * rows. The rows are cached and rebuilt only when the column count or the state changes. With one
 * column the rows are flattened into single items; otherwise they are laid out row by row.
 */
package de.sellato.myposterapp.feature.productinfo.productsoverview.composition

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.work.impl.getRemoteConfig
import de.sellato.myposterapp.core.ui.compose.LocalBottomNavigationInset
import de.sellato.myposterapp.core.ui.compose.LocalTranslations
import de.sellato.myposterapp.core.ui.compose.LocalWindowSizeClass
import de.sellato.myposterapp.core.ui.compose.toDp
import de.sellato.myposterapp.core.ui.compose.components.asyncvideo.rememberExoPlayerPool
import de.sellato.myposterapp.core.ui.compose.theme.SellatoColors
import de.sellato.myposterapp.core.ui.compose.util.grid.GridContentSize
import de.sellato.myposterapp.core.ui.compose.util.grid.rememberDefaultGridLayoutParams
import de.sellato.myposterapp.feature.productinfo.composition.informationBar
import de.sellato.myposterapp.feature.productinfo.productsoverview.ProductsOverviewGridItemBadgeClickListener
import de.sellato.myposterapp.feature.productinfo.productsoverview.ProductsOverviewGridItemClickListener
import de.sellato.myposterapp.feature.productinfo.productsoverview.ProductsOverviewState

@Composable
internal fun ProductsOverviewGrid(
    modifier: Modifier,
    state: ProductsOverviewState,
    listState: LazyListState,
    callback: ProductsOverviewCallback
) {
    // Collected with lifecycle awareness and used as bottom content padding, so the last items can
    // scroll clear of the bottom navigation.
    val bottomNavigationInset by LocalBottomNavigationInset.current.collectAsStateWithLifecycle()
    val params = rememberDefaultGridLayoutParams(LocalWindowSizeClass.current, GridContentSize.Large)
    val productOffset = 2
    val translations = LocalTranslations.current
    val brandColors = remember(state.brandColors) { state.brandColors.map { Color(it) } }
    // The rows are keyed on the column count and the state, so a window size change re-chunks the
    // tiles.
    val gridItemsRows = remember(params.columns, state) {
        mutableListOf<List<ProductsOverviewGridItem>>().apply {
            // Colors are picked by tile index rather than by item index. For a photobook tile with
            // photo clusters enabled, a clusters item is placed just before the product, so that
            // tile takes two grid cells.
            val items = state.productTiles.flatMapIndexed { index, tile ->
                // Brand colors are cycled through the tiles, falling back to blue when none are set
                val productItem = ProductsOverviewGridItem.Product(
                    tile,
                    (if (brandColors.isEmpty()) SellatoColors.Blue else brandColors[index % brandColors.size])
                )
                if (tile.isPhotobookCategory() && state.isPhotoClustersEnabled) {
                    listOf(ProductsOverviewGridItem.PhotoClusters(state.photoClusterPhotobooks), productItem)
                } else {
                    listOf(productItem)
                }
            }.chunked(params.columns)
            addAll(items)

            // The index is clamped to the number of product rows. For example, two columns and
            // only one product row give minOf(2, 1) = 1, so the shared albums row goes last. A
            // single column uses 4 because each row then holds one item.
            val sharedAlbumsIndex = if (params.columns == 1) minOf(4, items.size) else minOf(productOffset, items.size)
            add(
                sharedAlbumsIndex,
                listOf(ProductsOverviewGridItem.SharedAlbums(state.sharedAlbumsState))
            )
            // This runs after the shared albums row is added, so the position counts that row too.
            // A position beyond the current size sends the loyalty row to the end.
            val photobooksIndex = state.photoprintLoyaltyColorBreakerPosition.takeIf { it <= size } ?: size
            add(
                photobooksIndex,
                listOf(ProductsOverviewGridItem.PhotoprintLoyaltyProgram(state.photoprintLoyaltyProgramState))
            )

            val keySpacer = ProductsOverviewGridItem.Spacer("KEY_ITEMS_SPACER", 32.dp)
            // Inserted at the front after the positions above are chosen, so every earlier index
            // ends up shifted down by one.
            add(0, listOf(keySpacer))
            if (!state.hasNotificationsPermission) {
                val notificationPermissionItem = listOf(ProductsOverviewGridItem.NotificationsPermission)
                // With several columns the prompt goes just before the last row. By this point at
                // least three rows exist (spacer, shared albums and loyalty), so size - 1 is at
                // least 2. With one column it is appended.
                if (params.columns > 1) {
                    add(size - 1, notificationPermissionItem)
                } else {
                    add(notificationPermissionItem)
                }
            }
            // The footnote follows the notification prompt in the single-column case.
            add(listOf(ProductsOverviewGridItem.Text(translations["loyalty.productScreen.footnote"])))
            if (state.hasDraft) {
                // The extra spacer at the very end is added only when a draft exists.
                add(listOf(ProductsOverviewGridItem.Spacer("KEY_DRAFT_SPACER", 56.dp)))
            }
        }
    }

    val exoPlayerPool = rememberExoPlayerPool()
    LazyColumn(
        modifier = modifier,
        state = listState,
        horizontalAlignment = Alignment.CenterHorizontally,
        contentPadding = PaddingValues(bottom = bottomNavigationInset.toDp())
    ) {
        // The information bar, when present, is the first element and handles window insets
        // itself.
        state.informationBar?.also { bar ->
            informationBar(
                bar,
                shouldHandleWindowInsets = true,
                onClick = callback::onInformationBarClick,
                onDismissClick = callback::onInformationBarDismissClick
            )
        }

        // Teaser shops add their own top padding only when no information bar sits above them.
        val shouldAddPadding = state.informationBar == null
        if (state.teaserShops.isNotEmpty()) {
            teaserShops(
                state.teaserShops,
                state.replacementLogoPath,
                exoPlayerPool,
                shouldAddPadding,
                callback::onShopClick
            )
        }

        // Bestsellers are shown only when the remote config flag is on, whatever the state
        // contains.
        if (getRemoteConfig().getBoolean("enable_productsBestseller")) {
            bestsellers(
                bestsellers = state.bestsellers,
                onBestsellerItemClick = callback::onBestsellerItemClick
            )
        }

        if (state.shops.isNotEmpty()) {
            shopButtons(
                state.shops,
                callback::onShopClick
            )
        }

        if (params.columns == 1) {
            productsOverviewSingleColumnGridItems(
                items = gridItemsRows.flatten(),
                gridParams = params,
                showPrices = state.showPrices,
                onClickListener = ProductsOverviewGridItemClickListener(callback::onGridItemClick),
                onBadgeClickListener = ProductsOverviewGridItemBadgeClickListener(callback::onGridItemBadgeClick)
            )
        } else {
            productsOverviewMultiColumnGridItems(
                rows = gridItemsRows,
                gridParams = params,
                contentWeight = if (state.showPrices) 0.65f else 0.7f,
                showPrices = state.showPrices,
                onClickListener = ProductsOverviewGridItemClickListener(callback::onGridItemClick),
                onBadgeClickListener = ProductsOverviewGridItemBadgeClickListener(callback::onGridItemBadgeClick)
            )
        }
    }
}
