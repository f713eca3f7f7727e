/*
 * Shows the gift voucher detail screen and adds the chosen voucher to the cart. Injected adapters,
 * image paths and translations feed a lazily built state consumer and setup helper, and
 * `onViewCreated` runs the setup. Back presses become a `BottomSheetDismissed` action in the
 * store. A start click reads the store's current state, finds the voucher matching the selected
 * price and design, adds it to the order manager and opens the cart.
 */
package de.sellato.myposterapp.feature.productinfo.detail.vouchers

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.common.util.functions.createStringId
import de.sellato.myposterapp.core.data.order.OrderManager
import de.sellato.myposterapp.core.util.image.file.ImagePaths
import de.sellato.myposterapp.feature.productinfo.detail.ProductDetailContentBaseState
import de.sellato.myposterapp.order.model.GiftVoucherArticle
import javax.inject.Inject

@AndroidEntryPoint
class GiftVoucherDetailFragment : Hilt_GiftVoucherDetailFragment() {

    val store by viewModels<GiftVoucherDetailStore>()

    lateinit var backPressedCallback: OnBackPressedCallback
        private set

    @Inject
    lateinit var designAdapter: GiftVoucherDesignAdapter

    @Inject
    lateinit var imagePaths: ImagePaths

    @Inject
    lateinit var orderManager: OrderManager

    @Inject
    lateinit var priceAdapter: GiftVoucherPriceAdapter

    /**
     * Built on first access, so the injected fields and `productTile` must be ready by then; the
     * image list falls back to empty when `productTile.context` is null.
     */
    private val stateConsumer by lazy {
        GiftVoucherDetailStateConsumer(
            this,
            priceAdapter,
            designAdapter,
            translations,
            imagePaths,
            productTile.context?.imagePaths ?: emptyList()
        )
    }
    /**
     * First touched by `setup.run()` in `onViewCreated`, which also forces creation of
     * `stateConsumer`.
     */
    private val setup by lazy {
        GiftVoucherDetailFragmentSetup(
            this,
            store,
            stateConsumer,
            priceAdapter,
            designAdapter,
            translations
        )
    }

    override val screenName: String
        get() = getString(R.string.screen_voucher_detail)
    override val galleryImageNames: List<String>
        get() = emptyList()
    override val hasBottomSheet: Boolean
        get() = true
    override val hasBadge: Boolean
        get() = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound to `viewLifecycleOwner`, so the callback is dropped with the view; while it is
        // active, back presses go to the store instead of the default back handling.
        backPressedCallback = requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner
        ) { onBackClick() }
        setup.run()
    }

    override fun onStartClicked() {
        addToCart()
    }

    // Adds the voucher matching the selected price and design to the cart
    private fun addToCart() {
        val state = store.currentState
        // Indexing throws if a selected position is out of range, and `first` throws if no voucher
        // matches both values; e.g. with prices [25, 50] and position 1, only vouchers with value
        // 50 qualify.
        val selectedVoucher = state.vouchers.first {
            it.value == state.prices[state.selectedPricePosition] && it.design == state.designs[state.selectedDesignPosition]
        }
        orderManager.addItem(
            GiftVoucherArticle(
                createStringId(),
                value = selectedVoucher.value,
                design = selectedVoucher.design
            )
        )
        navigateToCart()
    }

    override val contentBaseState: ProductDetailContentBaseState get() {
        return ProductDetailContentBaseState(
            name = translations["material.type.geschenkgutschein"],
            subtitle = null,
            price = productTile.priceCurrent,
            productionTime = null,
            isExpressAvailable = null,
            isXmasProductionTimeGuarantee = false,
            description = null,
            bulletPoints = null
        )
    }

    private fun navigateToCart() {
        // Does nothing when `productDetailFragment` is null.
        productDetailFragment?.navigateWithoutHistory(R.id.cartFragment, true)
    }

    /**
     * Back never pops the screen directly; the store decides what dismissal means.
     */
    private fun onBackClick() = store.dispatch(GiftVoucherDetailStore.Action.BottomSheetDismissed)
}
