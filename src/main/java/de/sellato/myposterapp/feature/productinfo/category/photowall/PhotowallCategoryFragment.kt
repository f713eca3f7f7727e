/*
 * Shows the photowall product listing as a Compose screen and routes its clicks to navigation,
 * tracking and a store. Tapping the filter button opens the filter screen with the store's current
 * filter. When that screen returns a successful PhotowallFilter under REQ_FILTER, the filter is
 * dispatched to the store and reported as a tracking event.
 */
package de.sellato.myposterapp.feature.productinfo.category.photowall

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import dagger.hilt.android.AndroidEntryPoint
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.model.domain.ProductTile
import de.sellato.myposterapp.core.model.domain.photowall.PhotowallFilter
import de.sellato.myposterapp.core.screen.navigation.ResultCode
import de.sellato.myposterapp.feature.productinfo.category.BaseProductCategoryFragment

@AndroidEntryPoint
class PhotowallCategoryFragment : BaseProductCategoryFragment() {

    companion object {
        /**
         * Request code that links the filter screen's result back to the call made in startFilter.
         */
        private const val REQ_FILTER = 1
    }

    override val hideBottomNavigationWhenSoftInputIsVisible = false

    override val screenName get() = getString(R.string.screen_photowall_listing)

    val store: PhotowallCategoryStore by viewModels()

    override fun onItemClick(productTile: ProductTile) {
        tracking.tools.event("productDetail_photowall", null)
        navigate(PhotowallCategoryFragmentDirections.actionPhotowallCategoryFragmentToPhotowallDetailFragment(productTile.id))
    }

    /**
     * The base handling runs first. Only a successful REQ_FILTER result whose data is a
     * PhotowallFilter applies a filter; any other result is ignored here.
     */
    override fun onNavigationResult(requestCode: Int, resultCode: ResultCode, data: Any?) {
        super.onNavigationResult(requestCode, resultCode, data)
        if (requestCode == REQ_FILTER && resultCode == ResultCode.SUCCESS && data is PhotowallFilter) {
            applyFilter(data)
        }
    }

    private fun applyFilter(selected: PhotowallFilter) {
        store.dispatch(PhotowallCategoryStore.Action.SetFilter(selected))
        trackFilterSelection(selected)
    }

    private fun startFilter() {
        // Hands the store's current selection to the filter screen as its navigation argument.
        val filter = store.currentState.selectedFilter
        val direction =
            PhotowallCategoryFragmentDirections.actionPhotowallCategoryFragmentToPhotowallFilterFragment(
                filter
            )
        navigateWithResult(direction, REQ_FILTER)
    }

    private fun trackFilterSelection(filter: PhotowallFilter) {
        // Joined with the default ", " separator, so counts [3, 5] become "3, 5".
        val imageCounts = filter.elementCounts.joinToString()
        // Price band: below 150 gives A, from 150 to below 250 gives B, and both larger values and
        // a null maxPrice give C; for example, 200 gives B.
        val price = filter.maxPrice?.let {
            when {
                it < 150 -> "A"
                it < 250 -> "B"
                else -> "C"
            }
        } ?: "C"
        // This is "true" only when both maxWidth and maxHeight are set.
        val wall = (filter.maxWidth != null && filter.maxHeight != null).toString()
        val type = filter.categories.joinToString()

        tracking.tools.event(
            "photowallEntry_filterSelection",
            mapOf(
                "image_count" to imageCounts,
                "price" to price,
                "wall" to wall,
                "type" to type,
            ),
        )
    }

    /**
     * An information bar click opens its target screen through appFeatureHandler only when
     * targetScreenId is non-null.
     */
    @Composable
    override fun CreateContent() = PhotowallCategoryScreen(
        productTile = parentStartScreenProduct,
        color = Color(color),
        store = store,
        informationBarController = informationBarController,
        onHomeButtonClick = { findNavController().navigateUp() },
        onProductTileClick = ::onItemClick,
        onStartFilterClick = ::startFilter,
        onInformationBarClick = { informationBar ->
            informationBar.targetScreenId?.let { appFeatureHandler.handle(this, it) }
        },
        onInformationBarDismissClick = { informationBarController.dismissInformationBar(it) },
    )

    /**
     * Accepts only tiles for which isPhotowallCategory() returns true.
     */
    override fun productTileSelector(productTile: ProductTile) = productTile.isPhotowallCategory()

}
