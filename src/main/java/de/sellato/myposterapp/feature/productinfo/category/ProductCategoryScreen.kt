/*
 * Shows a product category screen: it watches the information bar for the parent id, pairs each
 * child tile with the category color, and hands layout to ProductCategoryContent. The caller's
 * slots are passed on under other names: body becomes the floating action button, columnContent
 * the content header and boxContent the scrolling header. Item callbacks are unwrapped so callers
 * receive the plain ProductTile.
 */
package de.sellato.myposterapp.feature.productinfo.category

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import de.sellato.myposterapp.core.model.domain.InformationBar
import de.sellato.myposterapp.core.model.domain.ProductTile
import de.sellato.myposterapp.core.ui.compose.LocalWindowSizeClass
import de.sellato.myposterapp.core.ui.compose.util.grid.rememberDefaultGridLayoutParams
import de.sellato.myposterapp.core.util.InformationBarController2
import de.sellato.myposterapp.feature.productinfo.category.composition.ProductCategoryContent

/**
 * When no contentPadding is given, it is built from the grid layout parameters for the current
 * window size class, using the same outer horizontal spacing on both sides plus the top and bottom
 * outer spacing.
 */
@Composable
fun ProductCategoryScreen(
    parentId: String,
    color: Color,
    title: String,
    children: List<ProductTile>,
    informationBarController: InformationBarController2,
    onItemClick: (ProductTile) -> Unit,
    onItemBadgeClick: (ProductTile) -> Unit,
    onBackClick: () -> Unit,
    listState: LazyListState,
    topBar: @Composable () -> Unit,
    onInformationBarClick: (InformationBar) -> Unit,
    dismissInformationBar: (InformationBar) -> Unit,
    boxContent: (@Composable BoxScope.() -> Unit)? = null,
    body: @Composable () -> Unit,
    columnContent: @Composable ColumnScope.() -> Unit,
    contentPadding: PaddingValues = rememberDefaultGridLayoutParams(LocalWindowSizeClass.current).let { PaddingValues(it.outerSpacingHorizontal, it.outerSpacingTop, it.outerSpacingHorizontal, it.outerSpacingBottom) },
) {
    // The controller's current bar for parentId is the initial value, so the first frame can show
    // it before the flow emits; collection follows the lifecycle.
    val informationBar = informationBarController.getInformationBarFlow(parentId)
        .collectAsStateWithLifecycle(informationBarController.getInformationBar(parentId))
        .value

    // Rebuilt only when color or children change; for example, three tiles with a red color yield
    // three items that each carry red.
    val productCategoryItems = remember(color, children) {
        children
            .map { ProductCategoryItem(it, color) }
    }

    // The content reports ProductCategoryItem clicks, and the lambdas below pass on only the
    // wrapped productTile.
    ProductCategoryContent(
        informationBar = informationBar,
        items = productCategoryItems,
        topBar = topBar,
        listState = listState,
        floatingActionButton = body,
        contentHeader = columnContent,
        scrollingHeader = boxContent,
        scrollingContentPadding = contentPadding,
        onInformationBarClick = onInformationBarClick,
        onInformationBarDismissClick = dismissInformationBar,
        onItemClick = { item -> onItemClick(item.productTile) },
        onItemBadgeClick = { item -> onItemBadgeClick(item.productTile) }
    )
}
