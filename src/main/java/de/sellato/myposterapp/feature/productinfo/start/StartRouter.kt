/*
 * Turns start-screen actions into navigation from the owning fragment. Shop, category and detail
 * screens are reached through generated directions. Whole feature graphs are opened by graph id
 * with default nav options and newly built argument bundles. The class also offers helpers for
 * copying a voucher code, opening notification settings and handling deeplinks. Its only mutable
 * state is productDetailStarted. The context is read from the fragment at construction, so the
 * router must be created while the fragment is attached.
 */
package de.sellato.myposterapp.feature.productinfo.start

import de.sellato.myposterapp.core.datatransfer.CollageFragmentArgsData
import de.sellato.myposterapp.core.datatransfer.PhotowallFragmentArgsData
import de.sellato.myposterapp.core.deeplinking.AppFeatureHandler
import de.sellato.myposterapp.core.imagepicker.sharedalbums.overview.SharedAlbumsOverviewFragmentArgs
import de.sellato.myposterapp.core.imagepicker.sharedalbums.overview.SharedAlbumsOverviewFragmentArgsData
import de.sellato.myposterapp.core.imagepicker.sharedalbums.overview.SharedAlbumsOverviewFragmentDirections
import de.sellato.myposterapp.core.type.domain.ProductContext
import de.sellato.myposterapp.core.type.domain.sharedalbums.SharedAlbumInfo
import de.sellato.myposterapp.core.util.AndroidUtils
import de.sellato.myposterapp.core.util.Translations
import de.sellato.myposterapp.core.util.extension.getLayoutSize
import de.sellato.myposterapp.core.util.function.util.copyVoucherCode
import de.sellato.myposterapp.core.util.function.util.defaultNavOptions
import de.sellato.myposterapp.core.view.EnhancedRecyclerView
import de.sellato.myposterapp.feature.collage.collage.presentation.view.CollageFragmentArgs
import de.sellato.myposterapp.feature.configurator.view.ConfiguratorFragmentArgs
import de.sellato.myposterapp.feature.photobox.view.PhotoboxFragmentArgs
import de.sellato.myposterapp.feature.photowall.configurator.PhotowallFragmentArgs
import de.sellato.myposterapp.feature.productinfo.DetailTransitionHelpers
import de.sellato.myposterapp.feature.productinfo.R

class StartRouter(
    private val fragment: StartFragment,
    private val translations: Translations,
    private val appFeatureHandler: AppFeatureHandler
) {

    private val context = fragment.requireContext()

    /**
     * Only ever set to true in this class, and only when a product detail navigation is actually
     * issued. Any reset happens outside this class.
     */
    var productDetailStarted = false

    fun shop(shopId: String) {
        fragment.navigate(StartFragmentDirections.actionProductsFragmentToShopFragment(shopId))
    }

    fun copyShopVoucherCode(voucherCode: String) {
        copyVoucherCode(context, translations, voucherCode)
    }

    fun accessoryDetail(product: ProductContext) {
        fragment.navigate(
            StartFragmentDirections.actionProductsFragmentToAccessoriesDetailFragment(
                product
            )
        )
    }

    fun materialCategory() {
        fragment.navigate(StartFragmentDirections.actionProductsFragmentToMaterialCategoryFragment())
    }

    fun frameCategory() {
        fragment.navigate(StartFragmentDirections.actionProductsFragmentToFrameCategoryFragment())
    }

    fun photoboxCategory() {
        fragment.navigate(StartFragmentDirections.actionProductsFragmentToPhotoboxCategoryFragment())
    }

    fun photoprintCategory() {
        fragment.navigate(StartFragmentDirections.actionProductsFragmentToPhotoprintCategoryFragment())
    }

    fun photobookCategory() {
        fragment.navigate(StartFragmentDirections.actionProductsFragmentToPhotobookGraph())
    }

    fun photowallCategory() {
        fragment.navigate(StartFragmentDirections.actionProductsFragmentToPhotowallCategoryFragment())
    }

    /**
     * Unlike the direction-based moves above, these four launchers navigate by graph id. Each
     * passes a bundle built from argument objects constructed here with no data, together with
     * defaultNavOptions().
     */
    fun configurator() = fragment.navigate(
        de.sellato.myposterapp.feature.productinfo.R.id.configuratorGraph,
        ConfiguratorFragmentArgs().toBundle(),
        defaultNavOptions()
    )

    fun photobox() = fragment.navigate(
        de.sellato.myposterapp.feature.productinfo.R.id.photoboxGraph,
        PhotoboxFragmentArgs().toBundle(),
        defaultNavOptions()
    )

    fun photowall() = fragment.navigate(
        de.sellato.myposterapp.feature.productinfo.R.id.photowallGraph,
        PhotowallFragmentArgs(PhotowallFragmentArgsData()).toBundle(),
        defaultNavOptions()
    )

    fun collage() = fragment.navigate(
        de.sellato.myposterapp.feature.productinfo.R.id.collageGraph,
        CollageFragmentArgs(CollageFragmentArgsData()).toBundle(),
        defaultNavOptions()
    )

    /**
     * position is an adapter position. If that item is not currently laid out, for example because
     * it is scrolled off screen, findViewHolderForAdapterPosition returns null. The call then does
     * nothing: there is no navigation and no change to the flag.
     */
    fun productDetailActivity(productContext: ProductContext, position: Int) {
        val recyclerView = fragment.requireView().findViewById<EnhancedRecyclerView>(R.id.recyclerView)
        val viewHolder = recyclerView.findViewHolderForAdapterPosition(position)

        if (viewHolder != null) {
            productDetailStarted = true

            val view = viewHolder.itemView
            // The tapped item's current layout size is passed to the detail destination.
            // Transition data built from the same view holder goes with it, along with whether
            // that holder should run the transition at all.
            val layoutSize = view.getLayoutSize()
            fragment.navigate(
                StartFragmentDirections.actionProductsFragmentToProductDetailFragment(
                    productContext, layoutSize, DetailTransitionHelpers.shouldRunTransition(viewHolder)
                ),
                DetailTransitionHelpers.createTransitionData(viewHolder)
            )
        }
    }

    fun notificationsSettings() {
        AndroidUtils.openNotificationSettings(context)
    }

    fun sharedAlbums(
        albums: List<SharedAlbumInfo>, preSelectedSharedAlbumId: Int? = null
    ) {
        // First opens the shared albums overview graph with the whole album list as its argument.
        fragment.navigate(
            R.id.sharedAlbumsGraph,
            SharedAlbumsOverviewFragmentArgs(SharedAlbumsOverviewFragmentArgsData(albums)).toBundle(),
            defaultNavOptions()
        )

        // The order matters here. Navigation resolves this action from the current destination, so
        // it only works after the navigate above has made the overview current. The detail for the
        // given id is then pushed on top of the overview.
        if (preSelectedSharedAlbumId != null) {
            fragment.navigateWithResult(
                SharedAlbumsOverviewFragmentDirections
                    .actionSharedAlbumsOverviewFragmentToSharedAlbumsDetailFragment(preSelectedSharedAlbumId),
                1
            )
        }
    }

    /**
     * Hands screenId to appFeatureHandler with this fragment as host, so the handler decides which
     * screen the id opens.
     */
    fun shopDeeplink(screenId: String) {
        appFeatureHandler.handle(fragment, screenId, true)
    }

}
