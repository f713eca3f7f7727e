/*
 * Shows only the product tiles that pass isPhotoboxCategory inside the shared category screen. A
 * tap sends the productDetail_photobox tracking event and then navigates to product detail,
 * passing only the tile's id.
 */
package de.sellato.myposterapp.feature.productinfo.category

import dagger.hilt.android.AndroidEntryPoint
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.model.domain.ProductTile

@AndroidEntryPoint
class PhotoboxCategoryFragment : BaseProductCategoryFragment() {
    override val screenName: String
        get() = getString(R.string.screen_photobox_listing)

    override fun productTileSelector(productTile: ProductTile) = productTile.isPhotoboxCategory()

    override fun onItemClick(productTile: ProductTile) {
        tracking.tools.event("productDetail_photobox", null)
        navigate(PhotoboxCategoryFragmentDirections.actionPhotoboxCategoryFragmentToProductDetailFragment(
            productTile.id
            ))
    }
}
