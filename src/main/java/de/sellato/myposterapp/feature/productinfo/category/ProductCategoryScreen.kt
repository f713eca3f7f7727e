package de.sellato.myposterapp.feature.productinfo.category

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import de.sellato.myposterapp.core.model.domain.InformationBar
import de.sellato.myposterapp.core.model.domain.ProductTile
import de.sellato.myposterapp.core.ui.compose.LocalWindowSizeClass
import de.sellato.myposterapp.core.ui.compose.util.grid.rememberDefaultGridLayoutParams
import de.sellato.myposterapp.core.util.InformationBarController2
import de.sellato.myposterapp.feature.productinfo.category.composition.ProductCategoryContent

/**
 * Default padding uses the grid's outer spacing for the current window size, with the same
 * horizontal value for start and end.
 */
@Composable
fun ProductCategoryScreen(
    screenId: String,
    categoryId: Long,
    title: String,
    productTiles: List<ProductTile>,
    informationBarController: InformationBarController2,
    listState: LazyListState,
    onBack: () -> Unit,
    header: @Composable () -> Unit,
    footer: @Composable () -> Unit,
    emptyState: @Composable ColumnScope.() -> Unit,
    overlay: (@Composable BoxScope.() -> Unit)? = null,
    contentPadding: PaddingValues = rememberDefaultGridLayoutParams(LocalWindowSizeClass.current).let { PaddingValues(it.outerSpacingHorizontal, it.outerSpacingTop, it.outerSpacingHorizontal, it.outerSpacingBottom) },
    onInformationBarClick: (InformationBar) -> Unit,
    onInformationBarDismiss: (InformationBar) -> Unit,
    onProductClick: (ProductTile) -> Unit,
    onProductLongClick: (ProductTile) -> Unit = {}
) {
    // The controller's current bar is the initial value, so the first frame shows it without
    // waiting for the flow. Collection pauses while the lifecycle is below STARTED.
    val informationBar = informationBarController.getInformationBarFlow(screenId)
        .collectAsStateWithLifecycle(informationBarController.getInformationBar(screenId))
        .value

    // Keys are compared with equals, so the wrapped items are rebuilt only when the category or
    // the tile list changes. An empty tile list yields an empty item list.
    val productCategoryItems = remember(categoryId, productTiles) {
        productTiles
            .map { ProductCategoryItem(it, productCategoryId = categoryId) }
    }

    // The callbacks unwrap each item, so callers receive only the ProductTile.
    ProductCategoryContent(
        informationBar = informationBar,
        productCategoryItems = productCategoryItems,
        header = header,
        listState = listState,
        footer = footer,
        emptyState = emptyState,
        overlay = overlay,
        contentPadding = contentPadding,
        onInformationBarClick = onInformationBarClick,
        onInformationBarDismiss = onInformationBarDismiss,
        onProductClick = { item -> onProductClick(item.productTile) },
        onProductLongClick = { item -> onProductLongClick(item.productTile) }
    )
}
