/*
 * Pushes each new PhotowallFilterState into the filter fragment's views: the element-count and
 * category selector lists, the wall width and height fields, the price headline and slider, and
 * the reset and submit buttons. Both lists are resubmitted only on the first call, when oldState
 * is null, or when the filter's selection for that list changed. Price views are rewritten on
 * every call. The text fields are set only when their parsed value differs from the new one.
 */
package de.sellato.myposterapp.feature.productinfo.category.photowall

import de.sellato.myposterapp.core.screen.uiarchitecture.StateConsumer
import de.sellato.myposterapp.core.ui.view.adapter.NumberSelectorAdapter
import de.sellato.myposterapp.core.util.PriceFormatter

class PhotowallFilterStateConsumer(
    private val fragment: PhotowallFilterFragment,
    private val elementCountAdapter: NumberSelectorAdapter,
    private val categorySelectorAdapter: PhotowallCategorySelectorAdapter,
    private val priceFormatter: PriceFormatter
) : StateConsumer<PhotowallFilterState>() {
    override fun consume(state: PhotowallFilterState, oldState: PhotowallFilterState?) {
        val filter = state.filter

        if (oldState == null || filter.elementCounts != oldState.filter.elementCounts) {
            // Each offered count becomes an item marked selected if the filter contains it; e.g.
            // offered [3, 5] with a filter of {5} gives 3 unselected and 5 selected.
            elementCountAdapter.submitList(state.elementCounts
                .map { NumberSelectorAdapter.Item(it, filter.elementCounts.contains(it)) })
        }

        // The edit texts show the filter dimensions divided by 10
        val newWallWidth = filter.maxWidth?.div(10)
        val newWallHeight = filter.maxHeight?.div(10)
        // Leaves a field alone when its text already parses to the new number; e.g. maxWidth 1500
        // gives 150, so a typed "150" is kept. Empty or non-numeric text parses to null, which
        // matches a null limit.
        if (fragment.binding.wallWidthEditText.text.toString().toIntOrNull() != newWallWidth) {
            fragment.binding.wallWidthEditText.setText(newWallWidth?.toString())
        }
        if (fragment.binding.wallHeightEditText.text.toString().toIntOrNull() != newWallHeight) {
            fragment.binding.wallHeightEditText.setText(newWallHeight?.toString())
        }

        val integerFormatter = priceFormatter.integerFormatter
        integerFormatter.currency = priceFormatter.currencyInstance
        // With no price limit in the filter, the headline falls back to the slider's full range.
        val formattedMinPrice = integerFormatter.format(filter.minPrice ?: state.priceRangeStart)
        integerFormatter.currency = priceFormatter.currencyInstance
        val formattedMaxPrice = integerFormatter.format(filter.maxPrice ?: state.priceRangeEnd)
        // Fill the [FROM] and [TO] placeholders of the translated headline
        fragment.binding.priceRangeHeadline.text = fragment.translations.get("photowall.filter.priceHeadline")
            .replace("[FROM]", formattedMinPrice.toString(), false)
            .replace("[TO]", formattedMaxPrice.toString(), false)
        fragment.binding.priceRangeSlider.apply {
            valueTo = state.priceRangeEnd
            valueFrom = state.priceRangeStart
            // The thumbs use the filter's prices only when both are set; otherwise they span the
            // whole range.
            values = if (filter.minPrice != null && filter.maxPrice != null)
                listOf(filter.minPrice, filter.maxPrice)
            else
                listOf(state.priceRangeStart, state.priceRangeEnd)
        }

        if (oldState == null || filter.categories != oldState.filter.categories) {
            categorySelectorAdapter.submitList(state.categories
                .map { PhotowallCategorySelectorAdapter.Item.PhotowallCategory(it, filter.categories.contains(it)) })
        }

        fragment.binding.resetButton.isEnabled = !filter.isEmpty

        val resultCount = state.resultCount
        fragment.binding.submitButton.isEnabled = resultCount > 0
        // Zero results disables submit and shows the no-results text. Any other count picks the
        // plural string and fills [NUMBER]; e.g. 12 shows "12".
        fragment.binding.submitButton.text = when (resultCount) {
            0 -> fragment.translations.get("photowall.filter.ctaNoResults")
            else -> fragment.translations.quantityString(resultCount, "photowall.filter.ctaResult")
                .replace("[NUMBER]", resultCount.toString(), false)
        }
    }
}
