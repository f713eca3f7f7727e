/*
 * Wires a photowall filter screen's views to a store. Every input (element count, category, wall
 * width and height, price range, reset) dispatches an action to the store, while the state
 * consumer subscribed in run redraws the views from the store's state. The wall size hints are
 * built once from the smallest and largest dimensions in the supplied photowalls. Submitting hands
 * the store's current filter back as the screen's result and leaves the screen.
 */
package de.sellato.myposterapp.feature.productinfo.category.photowall

import android.text.TextWatcher
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.common.util.functions.ceilToDecimal
import de.sellato.myposterapp.core.common.util.functions.getInt
import de.sellato.myposterapp.core.model.domain.photowall.Photowall
import de.sellato.myposterapp.core.screen.navigation.ResultCode
import de.sellato.myposterapp.core.screen.navigation.setResult
import de.sellato.myposterapp.core.ui.util.addSimpleTextChangeListener
import de.sellato.myposterapp.core.ui.util.setEnableChangeAnimations
import de.sellato.myposterapp.core.ui.view.adapter.NumberSelectorAdapter
import de.sellato.myposterapp.core.ui.view.util.recyclerview.EndSpacingDecoration
import de.sellato.myposterapp.core.ui.view.util.recyclerview.ItemSpacingDecoration
import de.sellato.myposterapp.core.util.Translations
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Holds no view state of its own apart from the price debounce job; run must be called once the
 * fragment's binding and view lifecycle exist, since every setup step reads fragment.binding and
 * two use viewLifecycleOwner.
 */
@Suppress("MagicNumber")
class PhotowallFilterFragmentSetup(
    private val fragment: PhotowallFilterFragment,
    private val store: PhotowallFilterStore,
    private val stateConsumer: PhotowallFilterStateConsumer,
    private val elementCountAdapter: NumberSelectorAdapter,
    private val categorySelectorAdapter: PhotowallCategorySelectorAdapter,
    private val photowalls: List<Photowall>
) {
    /**
     * The single pending price dispatch; each new slider change cancels it before replacing it, so
     * at most one is waiting.
     */
    private var priceRangeChangeDebounceJob: Job? = null

    // This is missing a debounce
    private fun setupWallSizeSelector(): TextWatcher {
        // min() and max() throw NoSuchElementException on an empty list, so photowalls must hold
        // at least one entry; the bounds then pass through ceilToDecimal before being shown.
        val minimumWidth = photowalls.map { it.width }.min().ceilToDecimal()
        val maximumWidth = photowalls.map { it.width }.max().ceilToDecimal()
        val minimumHeight = photowalls.map { it.height }.min().ceilToDecimal()
        val maximumHeight = photowalls.map { it.height }.max().ceilToDecimal()
        fragment.binding.wallSizeHeadline.text = fragment.translations["photowall.filter.wallHeadline"]

        // The MINIMUM and MAXIMUM placeholders in the translated text are replaced by the
        // formatted bounds, in the same order as the two arrays.
        fragment.binding.wallWidthInputLayout.hint = Translations.format(
            fragment.translations["photowall.filter.wallLength"],
            arrayOf("MINIMUM", "MAXIMUM"),
            arrayOf<Any>(
                fragment.translations.length(minimumWidth, false),
                fragment.translations.length(maximumWidth, false)
            )
        )

        fragment.binding.wallHeightInputLayout.hint = Translations.format(
            fragment.translations["photowall.filter.wallHeight"],
            arrayOf("MINIMUM", "MAXIMUM"),
            arrayOf<Any>(
                fragment.translations.length(minimumHeight, false),
                fragment.translations.length(maximumHeight, false)
            )
        )

        fragment.binding.wallWidthEditText.addSimpleTextChangeListener {
            // Empty or non-integer text such as "12.5" yields null, so clearing the field
            // dispatches a null width rather than leaving the old value in the store.
            val width = fragment.binding.wallWidthEditText.text.toString().toIntOrNull()
            val action = PhotowallFilterStore.Action.MaxWidthSelected(width)
            store.dispatch(action)
        }

        // Unlike the width listener, the height listener is returned to the caller.
        return fragment.binding.wallHeightEditText.addSimpleTextChangeListener {
            val height = fragment.binding.wallHeightEditText.text.toString().toIntOrNull()
            val action = PhotowallFilterStore.Action.MaxHeightSelected(height)
            store.dispatch(action)
        }
    }

    private fun setupHeadline() {
        fragment.binding.headline.text = fragment.translations["photowall.filter.headline"]
    }

    private fun setupElementCountSelector() {
        fragment.binding.elementCountHeadline.text = fragment.translations["photowall.filter.imagesHeadline"]
        fragment.binding.elementCountRecyclerView.run {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = elementCountAdapter
            setEnableChangeAnimations()
            setHasFixedSize(true)
            val endSpacingDecoration = EndSpacingDecoration(context, R.dimen.three, 0)
            addItemDecoration(endSpacingDecoration)
            val selectedItemSpacingDecoration = ItemSpacingDecoration(context, R.dimen.spacing_selector_item, 0)
            addItemDecoration(selectedItemSpacingDecoration)
        }
        // Converts the clicked value with toInt, so any fractional part is dropped before it
        // reaches the store.
        elementCountAdapter.itemClickListenerValue = {
            store.dispatch(PhotowallFilterStore.Action.ElementCountSelected(it.toInt()))
        }
    }

    private fun setupCategorySelector() {
        fragment.binding.categoryHeadline.text = fragment.translations["photowall.filter.typeHeadline"]
        fragment.binding.categoryRecyclerView.run {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = categorySelectorAdapter
            setEnableChangeAnimations()
            setHasFixedSize(true)
            val endSpacingDecoration = EndSpacingDecoration(context, R.dimen.three, 0)
            addItemDecoration(endSpacingDecoration)
            val spacingDecoration = ItemSpacingDecoration(context, R.dimen.one, 0)
            addItemDecoration(spacingDecoration)
        }
        // Passes the clicked item through unchanged; the adapter decides what that item is.
        categorySelectorAdapter.itemClickListener = {
            store.dispatch(PhotowallFilterStore.Action.CategorySelected(it))
        }
    }

    private fun setupPriceRangeSelector() {
        // Changes made in code, such as a redraw of the slider from state, have fromUser false and
        // are ignored, so redrawing from the store does not dispatch again.
        fragment.binding.priceRangeSlider.addOnChangeListener { slider, _, fromUser ->
            if (fromUser) {
                priceRangeChangeDebounceJob?.cancel()
                // Launched in the view lifecycle scope, so a dispatch still waiting when the view
                // is destroyed is cancelled. Example: three drags inside the delay window cancel
                // the first two jobs, and only the last one dispatches.
                priceRangeChangeDebounceJob = fragment.viewLifecycleOwner.lifecycleScope.launch {
                    val duration = fragment.requireContext().getInt(R.integer.slider_debounce_duration_millis)
                    delay(duration.toLong())

                    // The slider's values are read after the delay, so the dispatch carries the
                    // final thumb positions; first and last are the lower and upper thumbs.
                    val values = slider.values
                    val action = PhotowallFilterStore.Action.PriceRangeSelected(values.first(), values.last())
                    store.dispatch(action)
                }
            }
        }
    }

    private fun setupButtons() {
        fragment.binding.resetButton.setText(fragment.translations["photowall.filter.resetFilter"])
        fragment.binding.resetButton.setOnClickListener {
            val action = PhotowallFilterStore.Action.ResetButtonClicked
            store.dispatch(action)
        }

        fragment.binding.submitButton.setOnClickListener {
            // Reads the store's state at click time, so the result holds whatever filter the
            // latest dispatched actions produced; a price change still inside its debounce is not
            // included.
            val currentState = store.currentState
            fragment.setResult(ResultCode.SUCCESS, currentState.filter)
            fragment.findNavController().popBackStack()
        }
    }

    fun run() {
        setupHeadline()
        setupElementCountSelector()
        setupWallSizeSelector()
        setupPriceRangeSelector()
        setupCategorySelector()
        setupButtons()

        // Subscribing last means the first state redraws views whose adapters, decorations and
        // listeners already exist.
        stateConsumer.subscribeTo(fragment.viewLifecycleOwner, store.state)
    }
}
