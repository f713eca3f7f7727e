/*
 * Blends the configurator bottom sheet between its collapsed and expanded layouts from one offset,
 * where 0 gives the collapsed layout and 1 the expanded one. Each update call fades in the price
 * overview, shifts the price labels and button, grows the price text and widens the button. Sizes
 * come from dimension resources and the binding's measured views, most of them resolved lazily on
 * first use.
 */
package de.sellato.myposterapp.feature.configurator.view

import android.util.TypedValue
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.common.util.functions.bindDimen

class ConfiguratorBottomSheetAnimator(val fragment: ConfiguratorFragment) {
    /**
     * Lazy keeps the first result, so this must first be read after the root view has a measured
     * width.
     */
    val expandedButtonWidth: Int by lazy {
        val expandedButtonMargin =
            fragment.resources.getDimensionPixelSize(R.dimen.configurator_bottom_sheet_expanded_margins) * 2
        val parentWidth =
            fragment.bottomSheetBinding.rootView.width - expandedButtonMargin
        parentWidth
    }
    private val collapsedButtonWidth by fragment.bindDimen(R.dimen.configurator_cart_button_width_collapsed)
    private val peekHeight by fragment.bindDimen(R.dimen.configurator_bottom_sheet_peek_height)
    private val expandedMargin by fragment.bindDimen(R.dimen.configurator_bottom_sheet_expanded_price_margin)
    private val collapsedProductPriceTextSize by fragment.bindDimen(R.dimen.configurator_product_price_size_collapsed)
    private val expandedProductPriceTextSize by fragment.bindDimen(R.dimen.configurator_product_price_size_expanded)
    /**
     * Price text size at offset o is collapsed + o * delta; with 40px collapsed and 60px expanded,
     * offset 0.5 gives 50px.
     */
    private val productPriceTextSizeDelta by lazy {
        expandedProductPriceTextSize - collapsedProductPriceTextSize
    }
    /**
     * Resolved once from the theme's selectableItemBackground attribute; requireContext throws if
     * the fragment is not attached at first use.
     */
    private val rippleDrawable by lazy {
        val typedValue = TypedValue()
        fragment.requireContext().theme.resolveAttribute(R.attr.selectableItemBackground, typedValue, true)
        return@lazy ContextCompat.getDrawable(fragment.requireContext(), typedValue.resourceId)
    }

    fun update(bottomSheetOffset: Float) {
        fragment.bottomSheetBinding.apply {
            val priceOverviewTitle = priceOverviewTitle
            val priceOverviewList = priceOverviewList
            val productPriceLabel = productPriceLabel
            val currentProductPrice = currentProductPrice
            val originalProductPrice = originalProductPrice
            val productPriceProgressBar = productPriceProgressBar
            val vatLabel = vatLabel
            val shippingPriceLabel = shippingPriceLabel
            priceOverviewTitle.alpha = bottomSheetOffset
            priceOverviewList.alpha = bottomSheetOffset

            // At offset 1 the labels shift by the full height of the overview title and list plus
            // the margin.
            val translateUpValue =
                (priceOverviewTitle.height + priceOverviewList.height + expandedMargin) * bottomSheetOffset
            listOf(
                productPriceLabel,
                vatLabel,
                shippingPriceLabel,
                currentProductPrice,
                originalProductPrice,
                productPriceProgressBar
            )
                .forEach { it.translationY = translateUpValue }

            currentProductPrice.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                collapsedProductPriceTextSize + (bottomSheetOffset * productPriceTextSizeDelta)
            )

            val translateRightValue = expandedButtonWidth * bottomSheetOffset
            listOf(currentProductPrice, originalProductPrice, productPriceProgressBar)
                .forEach { it.translationX = translateRightValue }

            val addToCartButton = addToCartButton
            val addToCartButtonDefaultY = rootView.height - peekHeight
            // With root height 1000, resource peek 100 and behavior peek 150, this is 900 - 50 =
            // 850, so offset 0.5 translates by 425. A null behavior counts as peek 0.
            val translateDownValue = addToCartButtonDefaultY -
                    ((fragment.bottomSheetBehavior?.peekHeight ?: 0) - peekHeight)
            addToCartButton.translationY = translateDownValue * bottomSheetOffset

            val buttonWidthDelta = expandedButtonWidth - collapsedButtonWidth
            val layoutParams = addToCartButton.layoutParams as ViewGroup.MarginLayoutParams
            // Width is interpolated linearly; collapsed 200, expanded 800 and offset 0.25 give
            // 350. Assigning layoutParams back requests a relayout.
            layoutParams.width = (collapsedButtonWidth + (buttonWidthDelta * bottomSheetOffset)).toInt()
            addToCartButton.layoutParams = layoutParams

            // With no tag, the icon fades out linearly while the text stays hidden until offset
            // 0.5 and then fades in twice as fast, so offset 0.75 gives alpha 0.5.
            if (addToCartButton.tag == null) {
                addToCartButtonIcon.alpha = 1 - bottomSheetOffset
                val textAlpha = if (bottomSheetOffset < 0.5f) 0f else (bottomSheetOffset - 0.5f) * 2
                addToCartButtonText.alpha = textAlpha
            }

            // The ripple background is set only at exactly offset 0, meaning fully collapsed.
            peekAreaBackground.background = if (bottomSheetOffset == 0f) rippleDrawable else null
        }
    }
}
