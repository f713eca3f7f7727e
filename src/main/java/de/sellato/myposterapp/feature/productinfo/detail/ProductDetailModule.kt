/*
 * Builds, on first use, the objects the product detail screen needs from the host fragment and
 * shared services. At the centre is contentFragment, which picks the detail fragment that matches
 * the product tile. The gift voucher and photowall state consumers and setups cast that fragment
 * to their own type, so each may only be read when the tile resolves to that type. The two stores
 * come from the host fragment's viewModels delegate, so they are scoped to that fragment rather
 * than to this module.
 */
package de.sellato.myposterapp.feature.productinfo.detail

import androidx.fragment.app.viewModels
import de.sellato.myposterapp.core.data.appapi.AppApiClient
import de.sellato.myposterapp.core.data.image.ImageStorage
import de.sellato.myposterapp.core.data.initialdata.InitialDataManager
import de.sellato.myposterapp.core.screen.util.setArgs
import de.sellato.myposterapp.core.util.CollageRenderer
import de.sellato.myposterapp.core.util.PriceFormatter
import de.sellato.myposterapp.core.util.Translations
import de.sellato.myposterapp.core.util.TypefaceLoader
import de.sellato.myposterapp.core.util.image.file.ImagePaths
import de.sellato.myposterapp.feature.photobox.view.PhotoboxQuantityAdapter
import de.sellato.myposterapp.feature.productinfo.detail.calendar.CalendarDetailFragment
import de.sellato.myposterapp.feature.productinfo.detail.collage.CollageDetailFragment
import de.sellato.myposterapp.feature.productinfo.detail.collage.CollageTopsellersAdapter
import de.sellato.myposterapp.feature.productinfo.detail.cooperation.CooperationDetailFragment
import de.sellato.myposterapp.feature.productinfo.detail.frame.FrameDetailFragment
import de.sellato.myposterapp.feature.productinfo.detail.frame.MaterialAdapter
import de.sellato.myposterapp.feature.productinfo.detail.frameonly.FrameOnlyDetailFragment
import de.sellato.myposterapp.feature.productinfo.detail.material.MaterialDetailFragment
import de.sellato.myposterapp.feature.productinfo.detail.material.MaterialDetailTopsellerPricesInteractor
import de.sellato.myposterapp.feature.productinfo.detail.photobox.PhotoboxDetailFragment
import de.sellato.myposterapp.feature.productinfo.detail.photobox.PhotoprintDetailFragment
import de.sellato.myposterapp.feature.productinfo.detail.photowall.PhotowallDetailFragment
import de.sellato.myposterapp.feature.productinfo.detail.photowall.PhotowallDetailStateConsumer
import de.sellato.myposterapp.feature.productinfo.detail.photowall.PhotowallDetailStore
import de.sellato.myposterapp.feature.productinfo.detail.photowall.PhotowallSizeAdapter
import de.sellato.myposterapp.feature.productinfo.detail.vouchers.GiftVoucherDesignAdapter
import de.sellato.myposterapp.feature.productinfo.detail.vouchers.GiftVoucherDetailFragment
import de.sellato.myposterapp.feature.productinfo.detail.vouchers.GiftVoucherDetailFragmentSetup
import de.sellato.myposterapp.feature.productinfo.detail.vouchers.GiftVoucherDetailStateConsumer
import de.sellato.myposterapp.feature.productinfo.detail.vouchers.GiftVoucherDetailStore
import de.sellato.myposterapp.feature.productinfo.detail.vouchers.GiftVoucherPriceAdapter

/**
 * The constructor parameters are not kept as properties. Only the lazy initializers below capture
 * them, so the fragment must be able to supply its context, arguments and child fragment manager
 * by the time those initializers first run.
 */
class ProductDetailModule(
    fragment: ProductDetailFragment,
    translations: Translations,
    priceFormatter: PriceFormatter,
    imagePaths: ImagePaths,
    appApiClient: AppApiClient,
    initialDataManager: InitialDataManager,
    imageStorage: ImageStorage,
    typefaceLoader: TypefaceLoader,
) {
    val setup by lazy {
        ProductDetailFragmentSetup(fragment)
    }

    private val formatTopsellersAdapter by lazy {
        FormatTopsellersAdapter(
            priceFormatter,
            translations,
        )
    }
    /**
     * This refers to collageRenderer, which is declared further down. Because both are lazy, the
     * order of declaration does not matter: the renderer is built when this adapter is first
     * built.
     */
    private val collageTopsellersAdapter by lazy {
        CollageTopsellersAdapter(
            fragment.viewLifecycleOwnerLiveData,
            translations,
            collageRenderer,
        )
    }
    /**
     * requireContext throws if the host fragment is not attached at the moment this is first read.
     */
    val collageRenderer by lazy {
        CollageRenderer(
            fragment.requireContext(),
            imageStorage,
            typefaceLoader,
        )
    }
    private val materialDetailTopsellerPricesInteractor by lazy {
        MaterialDetailTopsellerPricesInteractor(
            appApiClient
        )
    }
    private val materialAdapter by lazy { MaterialAdapter(translations, imagePaths) }
    private val giftVoucherPriceAdapter by lazy {
        // The currency is read once, when the adapter is first created. The adapter keeps that
        // value for as long as it exists.
        GiftVoucherPriceAdapter(
            initialDataManager.initialData.currency,
            priceFormatter
        )
    }
    private val giftVoucherDetailDesignAdapter by lazy { GiftVoucherDesignAdapter() }
    private val giftVoucherDetailStore by fragment.viewModels<GiftVoucherDetailStore>()
    /**
     * The cast throws ClassCastException unless contentFragment is a GiftVoucherDetailFragment. If
     * the tile has no context, an empty list of image paths is passed.
     */
    private val giftVoucherDetailStateConsumer by lazy {
        GiftVoucherDetailStateConsumer(
            contentFragment as GiftVoucherDetailFragment,
            giftVoucherPriceAdapter,
            giftVoucherDetailDesignAdapter,
            translations,
            imagePaths,
            fragment.productTile.context?.imagePaths ?: emptyList()
        )
    }
    /**
     * This receives the same store, price adapter and design adapter instances as the state
     * consumer, so both work on shared objects.
     */
    val giftVoucherDetailFragmentSetup by lazy {
        GiftVoucherDetailFragmentSetup(
            contentFragment as GiftVoucherDetailFragment,
            giftVoucherDetailStore,
            giftVoucherDetailStateConsumer,
            giftVoucherPriceAdapter,
            giftVoucherDetailDesignAdapter,
            translations
        )
    }
    private val photoboxQuantityAdapter by lazy { PhotoboxQuantityAdapter(translations) }
    private val photowallDetailStore by fragment.viewModels<PhotowallDetailStore>()
    private val photowallSizeAdapter by lazy {
        PhotowallSizeAdapter(
            priceFormatter,
            translations
        )
    }
    /**
     * Like the gift voucher consumer, this casts contentFragment and fails for any tile that does
     * not resolve to PhotowallDetailFragment.
     */
    private val photowallDetailStateConsumer by lazy {
        PhotowallDetailStateConsumer(
            contentFragment as PhotowallDetailFragment,
            fragment.productTile,
            photowallSizeAdapter,
        )
    }

    // Reuses an already attached content fragment, otherwise creates the one matching the product tile
    val contentFragment: BaseProductDetailContentFragment by lazy {
        val productTile = fragment.productTile

        // A child already registered under this tag is returned as it is, and its arguments are
        // left untouched. This avoids creating a second content fragment.
        val existingFragment = fragment.childFragmentManager
            .findFragmentByTag("TAG_CONTENT_FRAGMENT")

        if (existingFragment != null) {
            existingFragment as BaseProductDetailContentFragment
        } else {
            val photoContext = productTile.photoContext
            // All three must be present. For example, a photo context with a materialType but no
            // frameType gives false, and the tile falls through to the later checks.
            val isFrameType = photoContext != null &&
                photoContext.materialType != null &&
                photoContext.frameType != null

            val productTileId = productTile.id
            // The branches are tried in order and the first match wins. A tile for which
            // isMaterial() is true gets MaterialDetailFragment even if it also carries frame
            // types. A photobox whose boxed flag is null matches neither photobox branch and
            // continues on to the calendar check. A tile that matches nothing throws.
            val detailFragment = when {
                productTile.isMaterial() -> MaterialDetailFragment()
                isFrameType -> FrameDetailFragment()
                productTile.isFrameOnly() -> FrameOnlyDetailFragment()
                productTile.photoboxContext?.photoboxType?.boxed == true -> PhotoboxDetailFragment()
                productTile.photoboxContext?.photoboxType?.boxed == false -> PhotoprintDetailFragment()
                productTile.contexts?.calendarContext != null -> CalendarDetailFragment()
                productTile.photowallContext != null -> PhotowallDetailFragment()
                productTile.isCollage() -> CollageDetailFragment()
                // This is the only branch chosen by the tile id rather than by its contexts. It
                // needs an exact string match.
                productTileId == "detail-cooperation" -> CooperationDetailFragment()
                productTile.isGiftVoucher() -> GiftVoucherDetailFragment()
                else -> throw IllegalArgumentException("There is no detail screen for the product tile with id \"$productTileId\".")
            }
            // The host fragment's arguments are turned into a bundle and set on the new child. The
            // value of this infix call is what the lazy block caches.
            detailFragment setArgs fragment.args.toBundle()
        }
    }
}
