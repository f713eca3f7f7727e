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

    fun trackBestsellerClick(id: String) {
        // For id "42" this logs item_id "product_bestseller_42".
        tracking.tools.event(
            "select_content",
            bundleOf("item_id" to "product_bestseller_$id")
        )
    }

    fun onDraftButtonClick() {
        // Runs in the fragment's lifecycle scope, so the work is cancelled if the fragment is
        // destroyed first.
        fragment.lifecycleScope.launch {
            // Branch order sets the priority when several drafts are saved: product, then photobox
            // or photoprint, then photowall, then collage. Only the first match opens.
            when {
                draftStorage.hasSavedProductConfiguration() -> {
                    router.fragment.navigate(
                        R.id.configuratorFragment,
                        ConfiguratorFragmentArgs().toBundle(),
                        defaultNavOptions()
                    )
                    // A missing configuration also counts as a photo config, not a frame config.
                    val eventName = if (draftStorage.getProductConfiguration()?.frameType == null) {
                        "start_foto_config"
                    } else {
                        "start_frame_config"
                    }
                    tracking.tools.event(eventName, bundleOf("entrance_point" to "back"))
                }

                draftStorage.hasSavedPhotoboxConfiguration() || draftStorage.hasSavedPhotoprintConfiguration() -> {
                    router.fragment.navigate(
                        R.id.photoboxFragment,
                        PhotoboxFragmentArgs().toBundle(),
                        defaultNavOptions()
                    )
                    tracking.tools.event("start_box_config", bundleOf("entrance_point" to "back"))
                }

                draftStorage.hasSavedPhotowallConfiguration() -> {
                    router.fragment.navigate(
                        R.id.photowallFragment,
                        PhotowallFragmentArgs(PhotowallFragmentArgsData()).toBundle(),
                        defaultNavOptions()
                    )
                    tracking.tools.event("start_photowall_config", bundleOf("entrance_point" to "back"))
                }

                draftStorage.hasSavedCollageConfiguration() -> {
                    router.collage(null)
                    tracking.tools.event("start_collage_config", bundleOf("entrance_point" to "back"))
                }
            }
            // Logged even when no branch matched and nothing was opened.
            tracking.tools.event("draft_open", null)
        }
    }

    fun onDraftButtonDismissClick() {
        fragment.lifecycleScope.launch {
            draftStorage.clear()
        }
    }

    fun onPhotoprintLoyaltyProgramItemClick() {
        fragment.lifecycleScope.launch {
            // Does nothing when no loyalty controller was supplied.
            photoprintLoyaltyProgramController?.redeemCurrentVoucher()
        }
    }

    fun startPhotobookCategory() {
        fragment.lifecycleScope.launch {
            // A saved photobook draft always leads to the category screen. The template overview
            // opens only when there is no draft and the remote flag is on.
            if (!draftStorage.hasSavedPhotobookConfiguration() &&
                getRemoteConfig().getBoolean("enable_photobook_listing_removal")
            ) {
                router.photobookTemplateOverview()
            } else {
                router.fragment.navigate(R.id.photobookCategoryFragment, navOptions = defaultNavOptions())
            }
        }
    }

    companion object {

        @JvmStatic
        fun getBestseller(product: ProductsOverviewGridItem.Product, id: String): ProductTileBestseller? =
            product.productTile.bestsellerContainer?.bestsellers?.firstOrNull { it.id == id }

        /**
         * Finds the child tile whose context value matches the context value of the bestseller with the given id.
         */
        @JvmStatic
        fun getChildTile(
            product: ProductsOverviewGridItem.Product,
            parentBestsellerId: String,
            contextSelector: (ProductTileContexts) -> String?,
            bestsellerContextSelector: (ProductTileBestsellerContexts) -> String?
        ): ProductTile? {
            val parentBestseller = getBestseller(product, parentBestsellerId)
            // Compares selected context values, not ids, so the two selectors must pick the same
            // kind of context from each side.
            val parentContext = parentBestseller?.context?.let(bestsellerContextSelector)
            // When no bestseller has this id, or it has no context, parentContext is null, so this
            // matches the first child whose contexts or selected value is also null.
            return product.productTile.children?.firstOrNull { it.contexts?.let(contextSelector) == parentContext }
        }
    }
}
