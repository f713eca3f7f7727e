/*
 * Turns user actions on the products overview screen into navigation, tracking events and draft or
 * voucher operations. Each draft-related handler launches a coroutine in the fragment's lifecycle
 * scope and queries ProductDraftStorage. It then navigates through the router's fragment and sends
 * a tracking event. The companion functions find a grid product's bestseller and matching child
 * tile from a badge id, and leave the choice of tile to selectors supplied by the caller. The
 * notificationsButtonClicked flag is mutable state kept for callers, and nothing in this class
 * reads or writes it.
 */
package de.sellato.myposterapp.feature.productinfo.productsoverview

import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.work.impl.getRemoteConfig

import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.data.drafts.ProductDraftStorage
import de.sellato.myposterapp.core.data.tracking.Tracking
import de.sellato.myposterapp.core.model.domain.ProductTile
import de.sellato.myposterapp.core.model.domain.ProductTileBestseller
import de.sellato.myposterapp.core.model.domain.ProductTileBestsellerContexts
import de.sellato.myposterapp.core.model.domain.ProductTileContexts
import de.sellato.myposterapp.core.photoprintloyalty.PhotoprintLoyaltyProgramController
import de.sellato.myposterapp.core.screen.util.defaultNavOptions
import de.sellato.myposterapp.core.util.InformationBarController2
import de.sellato.myposterapp.datatransfer.PhotowallFragmentArgsData
import de.sellato.myposterapp.feature.configurator.view.ConfiguratorFragmentArgs
import de.sellato.myposterapp.feature.photobox.view.PhotoboxFragmentArgs
import de.sellato.myposterapp.feature.photowall.configurator.PhotowallFragmentArgs
import de.sellato.myposterapp.feature.productinfo.productsoverview.composition.ProductsOverviewGridItem

import kotlinx.coroutines.launch

class ProductsOverviewEventHandler(
    val fragment: ProductsOverviewFragment,
    val store: ProductsOverviewStore,
    val router: ProductsOverviewRouter,
    val tracking: Tracking,
    val informationBarController: InformationBarController2,
    val photoprintLoyaltyProgramController: PhotoprintLoyaltyProgramController?,
    val loadSharedAlbumsMiddleware: ProductsOverviewLoadSharedAlbumsMiddleware,
    val draftStorage: ProductDraftStorage,
) {

    var notificationsButtonClicked = false

    /**
     * Builds the item_id by prefixing the bestseller id, so id "42" is tracked as
     * "product_bestseller_42".
     */
    fun trackBestsellerClick(id: String) {
        tracking.tools.event(
            "select_content",
            mapOf("item_id" to "product_bestseller_$id")
        )
    }

    fun onDraftButtonClick() {
        fragment.lifecycleScope.launch {
            // Draft kinds are checked in a fixed order and only the first match navigates, so a
            // saved product configuration takes precedence over photobox, photoprint, photowall
            // and collage drafts.
            when {
                draftStorage.hasSavedProductConfiguration() -> {
                    router.fragment.navigate(
                        R.id.configuratorFragment,
                        ConfiguratorFragmentArgs().toBundle(),
                        defaultNavOptions()
                    )
                    // A null frame type, or a null configuration, tracks start_foto_config, and
                    // any frame type tracks start_frame_config.
                    val eventName = if (draftStorage.getProductConfiguration()?.frameType == null) {
                        "start_foto_config"
                    } else {
                        "start_frame_config"
                    }
                    tracking.tools.event(eventName, mapOf("entrance_point" to "back"))
                }

                // Photobox and photoprint drafts share the photobox screen and the same tracking
                // event.
                draftStorage.hasSavedPhotoboxConfiguration() || draftStorage.hasSavedPhotoprintConfiguration() -> {
                    router.fragment.navigate(
                        R.id.photoboxFragment,
                        PhotoboxFragmentArgs().toBundle(),
                        defaultNavOptions()
                    )
                    tracking.tools.event("start_box_config", mapOf("entrance_point" to "back"))
                }

                draftStorage.hasSavedPhotowallConfiguration() -> {
                    router.fragment.navigate(
                        R.id.photowallFragment,
                        PhotowallFragmentArgs(PhotowallFragmentArgsData()).toBundle(),
                        defaultNavOptions()
                    )
                    tracking.tools.event("start_photowall_config", mapOf("entrance_point" to "back"))
                }

                draftStorage.hasSavedCollageConfiguration() -> {
                    router.collage(null)
                    tracking.tools.event("start_collage_config", mapOf("entrance_point" to "back"))
                }
            }
            // Sent after the when in every case, even when no draft kind matched and no navigation
            // happened.
            tracking.tools.event("draft_open", null)
        }
    }

    fun onDraftButtonDismissClick() {
        fragment.lifecycleScope.launch {
            // Running in the lifecycle scope means the clear is cancelled if the fragment's
            // lifecycle ends before it finishes.
            draftStorage.clear()
        }
    }

    fun onPhotoprintLoyaltyProgramItemClick() {
        fragment.lifecycleScope.launch {
            // Without a loyalty controller, the safe call turns this coroutine into a no-op.
            photoprintLoyaltyProgramController?.redeemCurrentVoucher()
        }
    }

    fun startPhotobookCategory() {
        fragment.lifecycleScope.launch {
            // The template overview is used only when no photobook draft is saved and the remote
            // flag is true, so a saved photobook draft always leads to the category screen.
            if (!draftStorage.hasSavedPhotobookConfiguration() &&
                getRemoteConfig().getBoolean("enable_photobook_listing_removal")
            ) {
                router.photobookTemplateOverview()
            } else {
                router.fragment.navigate(R.id.photobookCategoryFragment, options = defaultNavOptions())
            }
        }
    }

    companion object {

        /**
         * Returns the first bestseller whose id equals the given id. It returns null when the tile
         * has no bestseller container, no list or no match, and a null id matches only a
         * bestseller whose own id is null.
         */
        @JvmStatic
        fun getBestseller(product: ProductsOverviewGridItem.Product, id: String?): ProductTileBestseller? =
            product.productTile.bestsellerContainer?.bestsellers?.firstOrNull { it.id == id }

        /**
         * Finds the child tile matching the bestseller with the given badge id. Without a badge id
         * the fallback selector picks the tile; with one, no matching bestseller or child gives null.
         */
        @JvmStatic
        fun getChildTile(
            product: ProductsOverviewGridItem.Product,
            badgeId: String?,
            childTileSelector: (List<ProductTile>, ProductTileBestseller) -> ProductTile?,
            fallbackTileSelector: (ProductTile) -> ProductTile?
        ): ProductTile? {
            if (badgeId == null) return fallbackTileSelector(product.productTile)
            val bestseller = getBestseller(product, badgeId) ?: return null
            // A tile without children yields null and the child selector is never called.
            return product.productTile.children?.let { childTileSelector(it, bestseller) }
        }
    }
}
