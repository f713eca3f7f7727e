/*
 * Binds the gift voucher detail screen's views to a store. The setup steps fill texts from
 * translations and turn clicks on prices, designs, the design button, the Done button and hiding
 * the bottom sheet into store actions. run launches on the view lifecycle scope and calls
 * requireGiftVoucher before the setup steps. It then runs them in a fixed order, marks the
 * fragment ready, and only then subscribes the state consumer to the store state.
 */
package de.sellato.myposterapp.feature.productinfo.detail.vouchers

import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.common.util.functions.getDimen
import de.sellato.myposterapp.core.common.util.functions.getInt
import de.sellato.myposterapp.core.ui.util.setEnableChangeAnimations
import de.sellato.myposterapp.core.ui.util.setupAsSushiSelector
import de.sellato.myposterapp.core.ui.view.adapter.SushiSelectorAdapter
import de.sellato.myposterapp.core.ui.view.util.recyclerview.GridItemSpacingDecoration
import de.sellato.myposterapp.core.util.Translations
import kotlinx.coroutines.launch

class GiftVoucherDetailFragmentSetup(
    private val fragment: GiftVoucherDetailFragment,
    private val store: GiftVoucherDetailStore,
    internal val giftVoucherStateConsumer: GiftVoucherDetailStateConsumer,
    private val priceAdapter: GiftVoucherPriceAdapter,
    private val designAdapter: SushiSelectorAdapter,
    private val translations: Translations
) {
    /**
     * Returns the product detail binding after styling the badge. It returns null and leaves the
     * badge untouched when productDetailFragment or its binding is null.
     */
    internal fun setupBadge() =
        fragment.productDetailFragment?.binding?.let { binding ->
            binding.badge.setTextColor(ContextCompat.getColor(fragment.requireContext(), R.color.black))
            binding.badge.text = translations["productsScreen.voucherLabel"]

            binding
        }

    /**
     * Returns the bottom sheet binding. When productDetailFragment is null, no click, item or
     * sheet listeners are attached and the result is null.
     */
    internal fun setupBottomSheet() =
        fragment.productDetailFragment?.requireBottomSheet()?.also { binding ->
            binding.bottomSheetDoneButton.setOnClickListener {
                store.dispatch(GiftVoucherDetailStore.Action.BottomSheetDismissed)
            }

            binding.bottomSheetRecyclerView.setupAsSushiSelector(designAdapter)
            // The clicked item is converted with toInt before it goes into DesignSelected.
            designAdapter.itemClickListener = {
                store.dispatch(GiftVoucherDetailStore.Action.DesignSelected(it.toInt()))
            }

            // Hiding the sheet dispatches the same BottomSheetDismissed action as the Done button,
            // so the store sees one dismissal path. The callback is removed when the view is destroyed.
            val behavior = fragment.productDetailFragment?.bottomSheetBehavior
            // Only STATE_HIDDEN dispatches; every other state and all sliding are ignored.
            val callback = object : BottomSheetBehavior.BottomSheetCallback() {
                    override fun onStateChanged(bottomSheet: View, newState: Int) {
                        if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                            store.dispatch(GiftVoucherDetailStore.Action.BottomSheetDismissed)
                        }
                    }

                    override fun onSlide(bottomSheet: View, slideOffset: Float) {}
                }
            behavior?.addBottomSheetCallback(callback)
            // Each call adds one more callback to the behavior. Without removal on view
            // destruction, leftover callbacks from an earlier view would each dispatch
            // BottomSheetDismissed again.
            fragment.viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onDestroy(owner: LifecycleOwner) {
                    behavior?.removeBottomSheetCallback(callback)
                }
            })
        }

    internal suspend fun setupDesignButton() {
        fragment.requireGiftVoucher().apply {
            designInfo.text = translations["voucher.design.headline"]
            designClickTarget.setOnClickListener {
                store.dispatch(GiftVoucherDetailStore.Action.DesignButtonClicked)
            }
        }
    }

    internal suspend fun setupInfoText() {
        fragment.requireGiftVoucher().apply {
            amountText.text = translations["voucher.price.headline"]
            giftVoucherDescription.text = translations["voucher.information.text"]
        }
    }

    internal suspend fun setupRecyclerView() {
        fragment.requireGiftVoucher().priceList.apply {
            // The same span count feeds both the GridLayoutManager and the spacing decoration, so
            // the spacing follows the actual column count.
            val spans = context.getInt(R.integer.price_grid_spans)

            setEnableChangeAnimations()
            adapter = priceAdapter
            layoutManager = GridLayoutManager(context, spans)
            addItemDecoration(GridItemSpacingDecoration(spans, context.getDimen(R.dimen.one_and_half), true))
            // As with designs, the clicked price item is converted with toInt for PriceSelected.
            priceAdapter.itemClickListener = {
                store.dispatch(GiftVoucherDetailStore.Action.PriceSelected(it.toInt()))
            }
        }
    }

    internal fun setupStartButton() {
        fragment.startButton.apply {
            visibility = View.VISIBLE
            text = translations["common.cart"]
        }
    }

    /**
     * startFab is nullable; when it is absent, no icon is set and the result is null.
     */
    internal fun setupStartFab() =
        fragment.startFab?.setImageResource(R.drawable.ic_cart_black_24dp)

    /**
     * Exposes the fragment's binding as a property that is read on every access.
     */
    val binding get() = fragment.binding

    fun run() = fragment.viewLifecycleOwner.lifecycleScope.launch {
        fragment.requireGiftVoucher()
        setupStartFab()
        setupStartButton()
        setupBadge()
        setupInfoText()
        setupRecyclerView()
        setupDesignButton()
        setupBottomSheet()

        // setReady comes after every setup step, so the fragment is marked ready only once texts,
        // adapters and listeners are in place.
        fragment.setReady()

        // Subscribing last means the consumer's first rendered state arrives only after the views
        // and adapters are configured. Tying it to viewLifecycleOwner scopes the subscription to
        // the current view.
        giftVoucherStateConsumer.subscribeTo(fragment.viewLifecycleOwner, fragment.store.state)
    }
}
