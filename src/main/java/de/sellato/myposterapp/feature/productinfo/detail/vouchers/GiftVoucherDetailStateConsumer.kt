/*
 * Draws each gift voucher detail state onto its fragment and the enclosing product detail screen,
 * inside a coroutine tied to the view lifecycle. Each consume call renders the base state, shows
 * the selected design's image in the gallery, sets the selected-design label, rebuilds the price
 * and design selector lists, and opens or hides the design bottom sheet. The selection positions
 * in the state are used both as indexes into the prices and designs lists and as positions in the
 * deduplicated selector lists.
 */
package de.sellato.myposterapp.feature.productinfo.detail.vouchers

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetBehavior
import de.sellato.myposterapp.core.model.domain.GiftVoucher
import de.sellato.myposterapp.core.screen.uiarchitecture.StateConsumer
import de.sellato.myposterapp.core.ui.util.centerItem
import de.sellato.myposterapp.core.ui.util.submitList
import de.sellato.myposterapp.core.ui.view.adapter.SushiSelectorAdapter
import de.sellato.myposterapp.core.util.Translations
import de.sellato.myposterapp.core.util.image.file.ImagePaths
import kotlinx.coroutines.launch

/**
 * voucherImages is indexed by the selected design position, so its order follows the design order.
 */
class GiftVoucherDetailStateConsumer(
    private val fragment: GiftVoucherDetailFragment,
    private val priceAdapter: GiftVoucherPriceAdapter,
    private val designsAdapter: GiftVoucherDesignAdapter,
    private val translations: Translations,
    private val imagePaths: ImagePaths,
    private val voucherImages: List<String?>?,
) : StateConsumer<GiftVoucherDetailState>() {
    override fun consume(state: GiftVoucherDetailState, previousState: GiftVoucherDetailState?) {
        // The launch uses the view lifecycle scope, so rendering is cancelled with the view;
        // renderContent is suspend and needs this coroutine.
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            fragment.renderBaseState(state.baseState)

            // A null list or a null entry skips the gallery update.
            val voucherImage = voucherImages?.get(state.selectedDesignPosition)
            if (voucherImage != null) {
                fragment.productDetailFragment?.binding?.gallery?.run {
                    // A gallery that is laid out with no pending layout gets the image at once;
                    // otherwise the update waits for the next layout change.
                    if (isLaidOut && !isLayoutRequested) {
                        val imageUrl = imagePaths.productDetail(voucherImage)
                        fragment.productDetailFragment?.updateGalleryWithImageUrls(listOf(imageUrl))
                    } else {
                        addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                            override fun onLayoutChange(
                                v: View,
                                left: Int,
                                top: Int,
                                right: Int,
                                bottom: Int,
                                oldLeft: Int,
                                oldTop: Int,
                                oldRight: Int,
                                oldBottom: Int,
                            ) {
                                // Removing the listener first makes it fire once, so later layout
                                // changes do not reload the image.
                                v.removeOnLayoutChangeListener(this)
                                val imageUrl = imagePaths.productDetail(voucherImage)
                                fragment.productDetailFragment?.updateGalleryWithImageUrls(listOf(imageUrl))
                            }
                        })
                    }
                }
            }

            renderContent(state)

            priceAdapter.submitList(
                fragment.viewLifecycleOwner, state.vouchers.distinctBy { it.value }.map {
                    GiftVoucherPriceAdapter.Item(it.value, it.value == state.prices[state.selectedPricePosition])
                },
            ) {
                // This runs once the list has been submitted and centers the selected price.
                fragment.viewLifecycleOwner.lifecycleScope.launch {
                    fragment.requireGiftVoucher().priceList.centerItem(
                        state.selectedPricePosition,
                        0, true,
                    )
                }
            }
            fragment.productDetailFragment?.apply {
                // Opening the sheet also expands the app bar and scrolls back to the origin by the
                // negative current offsets.
                if (state.showBottomSheet) {
                    requireBottomSheet().bottomSheetTitle.text = translations.get("$VOUCHER_DESIGN.headline")
                    requireBottomSheet().bottomSheet.visibility = View.VISIBLE
                    bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
                    binding.appBarLayout.setExpanded(true)
                    binding.scrollView.run {
                        smoothScrollBy(-scrollX, -scrollY)
                    }
                } else {
                    bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
                }
                // The start floating action button is disabled while the sheet is shown.
                isStartFloatingActionButtonEnabled = !state.showBottomSheet
            }
            // Back presses reach this callback only while the sheet is shown.
            fragment.backPressedCallback.isEnabled = state.showBottomSheet
            // Each design gets one selector item, labelled by the key "voucher.design.<design>".
            val designs = state.vouchers.distinctBy { it.design }
            designsAdapter.submitList(
                fragment.viewLifecycleOwner,
                designs.map { voucher: GiftVoucher ->
                    SushiSelectorAdapter.Item(
                        voucher.src,
                        translations.get(
                            "$VOUCHER_DESIGN.${voucher.design}",
                        ),
                        voucher.design == state.designs[state.selectedDesignPosition],
                    )
                },
            ) {
                // Nothing is centered when there is no product detail fragment.
                val designList = fragment.productDetailFragment?.requireBottomSheet()?.bottomSheetRecyclerView
                designList?.centerItem(state.selectedDesignPosition, 0, true)
            }
        }
    }

    private suspend fun renderContent(state: GiftVoucherDetailState) {
        fragment.requireGiftVoucher().selectedDesign.text =
            translations.get("$VOUCHER_DESIGN.${state.designs[state.selectedDesignPosition]}")
    }

    companion object {
        /**
         * Prefix for the design translation keys, including the bottom sheet headline.
         */
        const val VOUCHER_DESIGN = "voucher.design"
    }
}
