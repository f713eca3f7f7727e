/*
 * Selects the product tiles for which isCooperation() holds. A click on one navigates to product
 * detail with only the tile id, so the other detail arguments keep their defaults.
 */
package de.sellato.myposterapp.feature.productinfo.category

import de.sellato.myposterapp.core.model.domain.ProductTile

class CooperationCategoryFragment : BaseProductCategoryFragment() {

    override fun onItemClick(productTile: ProductTile) {
        navigate(
            CooperationCategoryFragmentDirections.actionCooperationCategoryFragmentToProductDetailFragment(
                productTile.id
            )
        )
    }

    override fun productTileSelector(productTile: ProductTile): Boolean =
        productTile.isCooperation()
}
