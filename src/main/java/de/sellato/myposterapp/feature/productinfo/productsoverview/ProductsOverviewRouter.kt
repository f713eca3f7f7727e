/*
 * Turns products overview actions into navigation calls on the fragment, building arguments for
 * each destination. Collage and shared albums navigate by destination id with an argument bundle
 * and defaultNavOptions. The photobook template overview and product detail go through generated
 * directions from this overview. sharedAlbums can chain a second navigation from the shared albums
 * overview to an album detail screen.
 */
package de.sellato.myposterapp.feature.productinfo.productsoverview

import androidx.navigation.NavOptions
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.deeplinking.AppFeatureHandler
import de.sellato.myposterapp.core.imagepicker.sharedalbums.overview.SharedAlbumsOverviewFragmentArgs
import de.sellato.myposterapp.core.imagepicker.sharedalbums.overview.SharedAlbumsOverviewFragmentDirections
import de.sellato.myposterapp.core.model.domain.ProductTile
import de.sellato.myposterapp.core.model.domain.sharedalbums.SharedAlbumInfo
import de.sellato.myposterapp.core.screen.util.defaultNavOptions
import de.sellato.myposterapp.core.screen.util.setDefaultAnims
import de.sellato.myposterapp.core.util.Translations
import de.sellato.myposterapp.datatransfer.SharedAlbumsOverviewFragmentArgsData
import de.sellato.myposterapp.datatransfer.collage.CollageFragmentArgsData
import de.sellato.myposterapp.datatransfer.photobook.PhotobookTemplateOverviewFragmentArgsData
import de.sellato.myposterapp.feature.collage.collage.presentation.view.CollageFragmentArgs

class ProductsOverviewRouter(
    val fragment: ProductsOverviewFragment,
    val translations: Translations,
    val appFeatureHandler: AppFeatureHandler,
) {

    fun collage(collageAlbumId: String?) {
        // The album id is handed on as selectedMaterialType and may be null.
        val args = CollageFragmentArgs(CollageFragmentArgsData(selectedMaterialType = collageAlbumId))
        val opts = defaultNavOptions()
        fragment.navigate(R.id.collageFragment, args.toBundle(), opts)
    }

    fun photobookTemplateOverview() {
        // Opens the template overview with all four optional arguments null and the boolean set to
        // false.
        val data = PhotobookTemplateOverviewFragmentArgsData(null, null, null, null, false)
        fragment.navigate(
            ProductsOverviewFragmentDirections.actionProductsOverviewFragmentToPhotobookTemplateOverviewFragment(
                data
            )
        )
    }

    /**
     * Only the tile's id is passed along, together with the optional filter id; the default
     * animations come from setDefaultAnims.
     */
    fun productDetail(productTile: ProductTile, filterId: String?) {
        fragment.navigate(
            ProductsOverviewFragmentDirections.actionProductsOverviewFragmentToProductDetailFragment(
                productTile.id,
                filterId
            ), NavOptions.Builder().apply { setDefaultAnims() }.build()
        )
    }

    /**
     * First opens the shared albums overview with the full album list. With a request key, it then
     * opens the album detail on top of it.
     */
    fun sharedAlbums(albums: List<SharedAlbumInfo>, resultRequestKey: Long?) {
        fragment.navigate(
            R.id.sharedAlbumsOverviewFragment,
            SharedAlbumsOverviewFragmentArgs(SharedAlbumsOverviewFragmentArgsData(albums)).toBundle(),
            defaultNavOptions()
        )
        // The detail action belongs to the shared albums overview's directions, so it is issued
        // only after the first navigation. It carries the key and asks for a result with request
        // code 1. A null key leaves the user on the overview.
        resultRequestKey?.let { requestKey ->
            fragment.navigateWithResult(
                SharedAlbumsOverviewFragmentDirections.actionSharedAlbumsOverviewFragmentToSharedAlbumsDetailFragment(
                    requestKey
                ),
                1,
            )
        }
    }
}
