/*
 * Serves as the base for product category screens. A subclass picks one product tile from the
 * initial data through productTileSelector, and the fragment renders that tile's children in a
 * ProductCategoryScreen drawn in the tile's color. Item and badge clicks go to subclass hooks, and
 * information-bar clicks go to AppFeatureHandler. A tracking event for the chosen tile is sent
 * from onCreate.
 */
package de.sellato.myposterapp.feature.productinfo.category

import android.os.Bundle
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.navigation.fragment.findNavController
import de.sellato.myposterapp.core.deeplinking.AppFeatureHandler
import de.sellato.myposterapp.core.model.domain.ProductTile
import de.sellato.myposterapp.core.ui.compose.components.SellatoAppBar
import de.sellato.myposterapp.core.ui.compose.components.CapitalizedText
import de.sellato.myposterapp.core.util.InformationBarController2
import javax.inject.Inject

abstract class BaseProductCategoryFragment : Hilt_BaseProductCategoryFragment() {

    /**
     * Searches the whole flattened tile tree, not just the top-level tiles, and keeps the first
     * match. It throws NoSuchElementException if no tile matches. The value is computed on first
     * access and then cached.
     */
    val parentStartScreenProduct by lazy {
        initialDataManager.initialData.productTiles.flatMap { it.getFlattenedHierarchy() }
            .first { productTileSelector(it) }
    }

    /**
     * Looks up the color of the tile whose id equals the selected tile's id. It is open so
     * subclasses can supply another value.
     */
    open val color by lazy {
        initialDataManager.initialData
            .getColorForProductTile { it.id == parentStartScreenProduct.id }
    }

    @Inject
    lateinit var informationBarController: InformationBarController2

    @Inject
    lateinit var appFeatureHandler: AppFeatureHandler

    abstract fun productTileSelector(tile: ProductTile): Boolean

    private fun trackProduct() {
        tracking.tools.event(
            "view_item_list",
            mapOf("item_list_id" to parentStartScreenProduct.id)
        )
    }

    abstract fun onItemClick(productTile: ProductTile)

    /**
     * The default does nothing, so badge taps are ignored unless a subclass overrides this.
     */
    open fun onItemBadgeClick(productTile: ProductTile) {

    }

    @Composable
    override fun CreateContent() {
        SimpleProductCategoryScreen()
    }

    /**
     * Every parameter has a default, so CreateContent can call it with no arguments. Subclasses
     * can pass their own top bar, list state, extra content or a different children list.
     */
    @Composable
    fun SimpleProductCategoryScreen(
        topBar: @Composable () -> Unit = {
            SellatoAppBar(
                title = {
                    CapitalizedText(parentStartScreenProduct.title)
                },
                containerColor = Color(color),
                onNavigationButtonClick = findNavController()::navigateUp,
            )
        },
        listState: LazyListState = rememberLazyListState(),
        body: @Composable () -> Unit = {},
        columnContent: @Composable ColumnScope.() -> Unit = {},
        colorBreaker: (@Composable BoxScope.() -> Unit)? = null,
        children: List<ProductTile> = parentStartScreenProduct.children.orEmpty(),
    ) {
        ProductCategoryScreen(
            parentId = parentStartScreenProduct.id,
            color = Color(color),
            title = parentStartScreenProduct.title,
            children = children,
            informationBarController = informationBarController,
            onItemClick = ::onItemClick,
            onItemBadgeClick = ::onItemBadgeClick,
            onBackClick = findNavController()::navigateUp,
            listState = listState,
            topBar = topBar,
            // Opens the screen the information bar points to, if it has one
            onInformationBarClick = { informationBar ->
                informationBar.targetScreenId?.let { appFeatureHandler.handle(this, it) }
            },
            dismissInformationBar = {
                informationBarController.dismissInformationBar(it)
            },
            boxContent = colorBreaker,
            body = body,
            columnContent = columnContent,
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs on every fragment creation, including recreation with saved state. Reading the tile
        // id here usually triggers the first lazy lookup, so a missing tile fails at creation.
        trackProduct()
    }
}
