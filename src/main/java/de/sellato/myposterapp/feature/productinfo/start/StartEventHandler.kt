/*
 * Turns start screen actions into router navigation, store actions, draft storage changes and
 * tracking events. Teasers map to active shops by index, products by their category flags, and the
 * draft button by whichever saved configuration exists. The notificationsButtonClicked flag spans
 * the trip to the system settings: notificationsClicked sets it, and the next onStart reports
 * whether notifications are enabled and clears it.
 */
package de.sellato.myposterapp.feature.productinfo.start

import androidx.core.os.bundleOf

import de.sellato.myposterapp.core.config.TrackingConsts.VALUE
import de.sellato.myposterapp.core.data.drafts.ProductDraftStorage
import de.sellato.myposterapp.core.data.initialdata.InitialDataManager
import de.sellato.myposterapp.core.data.settings.SettingsStorage
import de.sellato.myposterapp.core.data.tracking.Tracking
import de.sellato.myposterapp.core.type.domain.ProductContext

class StartEventHandler(
                        private val store: StartStore,
                        private val interactor: StartInteractor,
                        private val router: StartRouter,
                        private val initialDataManager: InitialDataManager,
                        private val draftStorage: ProductDraftStorage,
                        settingsStorage: SettingsStorage,
                        private val tracking: Tracking
) {

    /**
     * Set only by notificationsClicked and cleared by onStart, so tracking fires once per visit to
     * the settings.
     */
    private var notificationsButtonClicked = false

    fun teaserClicked(index: Int) {
        // An out-of-range index does nothing. The first match wins: product groups, then a
        // non-empty voucher, then a target screen. A shop with groups and a voucher opens the shop
        // and copies no voucher, and a shop with none of the three does nothing.
        initialDataManager.initialData.activeShops
            .getOrNull(index)
            ?.also {
                val voucherCode = it.voucherCode
                val targetScreenId = it.targetScreenId
                when {
                    it.productGroups.isNotEmpty() -> router.shop(it.id)
                    !voucherCode.isNullOrEmpty() -> router.copyShopVoucherCode(voucherCode)
                    targetScreenId != null -> router.shopDeeplink(targetScreenId)
                }
            }
    }

    fun notificationsClicked() {
        router.notificationsSettings()
        notificationsButtonClicked = true
    }

    fun sharedAlbumsClicked() {
        // Assumes the store state is a StartState; any other state type makes the cast throw.
        router.sharedAlbums((store.state as StartState).sharedAlbums)
    }

    fun sharedAlbumClicked(index: Int) {
        // Passes the same album list plus the tapped index.
        router.sharedAlbums((store.state as StartState).sharedAlbums, index)
    }

    fun sharedAlbumErrorButtonClicked() {
        // Retries loading the shared albums after an error.
        interactor.loadSharedAlbums()
    }

    fun productClicked(productContext: ProductContext, index: Int) {
        // Flags are checked in order and the first true one wins. Collage, frame-only and collage
        // kit all open the product detail activity with the index, and a context matching no flag
        // opens nothing.
        when {
            productContext.isMaterialCategory -> router.materialCategory()
            productContext.isFrameCategory -> router.frameCategory()
            productContext.isPhotoboxCategory -> router.photoboxCategory()
            productContext.isPhotoprintCategory -> router.photoprintCategory()
            productContext.isPhotobookCategory -> router.photobookCategory()
            productContext.isPhotowallCategory -> router.photowallCategory()
            productContext.isCollage || productContext.isFrameOnly || productContext.isCollageKit -> router.productDetailActivity(
                productContext,
                index
            )
            productContext.isAccessory -> router.accessoryDetail(productContext)
        }
    }

    fun clearDraftButtonClicked() {
        // The store is told before storage is cleared, then the close is tracked.
        store.dispatch(StartStore.Action.ClearDraftButtonClicked)
        draftStorage.clear()
        tracking.tools.event("draft_close")
    }

    fun draftButtonClicked() {
        // Only the first saved configuration found opens, checked in this order: product, photobox
        // or photoprint, photowall, collage.
        when {
            draftStorage.hasSavedProductConfiguration -> {
                router.configurator()
                // A configuration without a frame type is tracked as a photo configuration, and
                // one with a frame type as a frame configuration.
                val eventName = if (draftStorage.productConfiguration?.frameType == null)
                    "start_foto_config" else "start_frame_config"
                tracking.tools.event(eventName, bundleOf("entrance_point" to "back"))
            }
            draftStorage.hasSavedPhotoboxConfiguration || draftStorage.hasSavedPhotoprintConfiguration -> {
                router.photobox()
                tracking.tools.event("start_box_config",
                        bundleOf("entrance_point" to "back"))
            }
            draftStorage.hasSavedPhotowallConfiguration -> {
                router.photowall()
                tracking.tools.event("start_photowall_config",
                        bundleOf("entrance_point" to "back"))
            }
            draftStorage.hasSavedCollageConfiguration -> {
                router.collage()
                tracking.tools.event("start_collage_config",
                        bundleOf("entrance_point" to "back"))
            }
        }
        // Tracked on every click, even when no saved configuration matched and no screen opened.
        tracking.tools.event("draft_open")
    }

    fun onStart(notificationsEnabled: Boolean) {
        // Reports only after the notifications button was used, and the flag is reset so later
        // starts don't report again.
        if (notificationsButtonClicked) {
            notificationsButtonClicked = false
            tracking.tools.event("pushTeaser_button", bundleOf("option" to VALUE.boolean(notificationsEnabled)))
        }
    }
}
