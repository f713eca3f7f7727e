/*
 * Selects the tiles for which isFrameCategory() holds and takes its screen name from a string
 * resource. On a tap it logs the productDetail_frame event first, then navigates to product detail
 * with only the tile id.
 */
package de.sellato.myposterapp.feature.productinfo.category

import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.model.domain.ProductTile

class FrameCategoryFragment : BaseProductCategoryFragment() {

    override val screenName get() = getString(R.string.screen_frame_listing)

    override fun onItemClick(productTile: ProductTile) {
        // Analytics
        tracking.tools.event("productDetail_frame", null)

        navigate(
            FrameCategoryFragmentDirections.actionFrameCategoryFragmentToProductDetailFragment(
                productTile.id
            )
        )
    }

    override fun productTileSelector(productTile: ProductTile): Boolean =
        productTile.isFrameCategory()
}
