/*
 * Connects a photowall category screen's views to its store. It sets up a filter chip row placed
 * under the toolbar, the product list, a hideable filter bottom sheet with a dimming overlay, the
 * empty-state texts and a filter button, then subscribes the fragment's state consumer. Chip
 * clicks and the reset button become store actions. The filter button copies the store's current
 * filter into the filter fragment and opens the sheet. A bottom sheet callback keeps the overlay,
 * bottom navigation, filter button and soft input mode in step with the sheet's position.
 */
package de.sellato.myposterapp.feature.productinfo.category.photowall

import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.view.doOnLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import de.sellato.myposterapp.core.type.domain.ProductContext
import de.sellato.myposterapp.core.util.getDimen
import de.sellato.myposterapp.core.util.extension.doOnApplyInsets
import de.sellato.myposterapp.core.util.extension.hideKeyboard
import de.sellato.myposterapp.core.util.extension.setEnableChangeAnimations
import de.sellato.myposterapp.core.util.recyclerview.EndSpacingDecoration
import de.sellato.myposterapp.core.util.recyclerview.ItemSpacingDecoration
import de.sellato.myposterapp.feature.productinfo.R
import de.sellato.myposterapp.feature.productinfo.category.PhotowallCategoryAdapter
import de.sellato.myposterapp.feature.productinfo.category.setupProductCategoryRecyclerView
import de.sellato.myposterapp.feature.productinfo.category.trackProduct
import kotlinx.android.synthetic.main.fragment_photowall_category.*

class PhotowallCategoryFragmentSetup(
        private val fragment: PhotowallCategoryFragment,
        private val store: PhotowallCategoryStore,
        private val filterChipAdapter: PhotowallFilterChipAdapter,
        private val categoryAdapter: PhotowallCategoryAdapter,
        private val productCategoryContext: ProductContext
) {

    // The order matters. setupFilterBottomSheet assigns filterBottomSheetBehavior, which the
    // filter button listener and the sheet callback read later. When isRecreated is true, the
    // sheet's state is left unchanged rather than forced to hidden.
    fun run(isRecreated: Boolean) {
        fragment.apply {
            setupAppBarLayout(translations.get("productsScreens.category-photowall"))
            setupFilterChipRecyclerView()
            setupPhotowallRecyclerView()
            setupFilterBottomSheet(isRecreated)
            setupEmpty()
            setupFilterButton()

            // The enter transition is paused here, and nothing in this class starts it again.
            postponeEnterTransition()
            tracking.trackProduct(productCategoryContext)

            // The store is subscribed last, so the state consumer only runs once the views,
            // adapters and sheet behavior are configured.
            store.subscribe(viewLifecycleOwner, stateConsumer)
        }
    }

    private fun setupFilterChipRecyclerView() {
        fragment.apply {
            with(toolbar) {
                // Until the toolbar has been laid out, or while a layout is pending, its height is
                // not final, so the margin update waits for doOnLayout. Otherwise it is applied at
                // once. Example: a toolbar height of 168 px with R.dimen.one at 12 px gives a top
                // margin of 156 px, so the chips overlap the toolbar's bottom edge by 12 px.
                if (!isLaidOut || isLayoutRequested) {
                    doOnLayout {
                        with(filterChipRecyclerView) {
                            (layoutParams as ViewGroup.MarginLayoutParams).apply {
                                // Set the margin top once we know how tall the toolbar is.
                                setMargins(
                                        leftMargin,
                                        toolbar.height - toolbar.context.getDimen(R.dimen.one),
                                        rightMargin,
                                        bottomMargin
                                )

                                // Assigning layoutParams back makes the view request a layout, so
                                // the changed margin takes effect.
                                layoutParams = this
                            }
                        }
                    }
                } else {
                    with(filterChipRecyclerView) {
                        (layoutParams as ViewGroup.MarginLayoutParams).apply {
                            // Set the margin top once we know how tall the toolbar is.
                            setMargins(
                                    leftMargin,
                                    toolbar.height - toolbar.context.getDimen(R.dimen.one),
                                    rightMargin,
                                    bottomMargin
                            )

                            layoutParams = this
                        }
                    }
                }
            }

            filterChipRecyclerView.apply {
                setHasFixedSize(true)
                // The chips scroll horizontally in normal, non-reversed order.
                layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                adapter = filterChipAdapter

                setEnableChangeAnimations(false)
                addItemDecoration(EndSpacingDecoration(context.getDimen(R.dimen.two), 0))
                addItemDecoration(ItemSpacingDecoration(context.getDimen(R.dimen.one), 0))
            }

            filterChipAdapter.apply {
                // Each chip removes only its own filter. An element-count chip removes its count,
                // a category chip removes its category, and the max size and price range chips
                // clear those values. Any other item type dispatches nothing.
                setItemClickListener { item ->
                    if (item is PhotowallFilterChipAdapter.Item.ElementCount) {
                        store.dispatch(PhotowallCategoryStore.Action.RemoveElementCount(item.count))
                    } else if (item is PhotowallFilterChipAdapter.Item.MaxSize) {
                        store.dispatch(PhotowallCategoryStore.Action.ClearMaxSize)
                    } else if (item is PhotowallFilterChipAdapter.Item.PriceRange) {
                        store.dispatch(PhotowallCategoryStore.Action.ClearPriceRange)
                    } else if (item is PhotowallFilterChipAdapter.Item.Category) {
                        store.dispatch(PhotowallCategoryStore.Action.RemoveCategory(item.category))
                    }
                }
            }
        }
    }

    private fun setupPhotowallRecyclerView() {
        fragment.apply {
            // The lambda ignores both arguments and yields 1 in every case.
            recyclerView.setupProductCategoryRecyclerView(categoryAdapter) { _, _ ->
                1
            }

            // Product clicks go straight to the fragment's onProductClicked.
            categoryAdapter.setProductClickListener(::onProductClicked)
        }
    }

    private fun setupFilterBottomSheet(isRecreated: Boolean) {
        fragment.apply {
            // The behavior is stored on the fragment, so the filter button,
            // toggleFilterBottomSheet and FilterBottomSheetCallback all share one instance.
            filterBottomSheetBehavior = BottomSheetBehavior.from(filterFragmentContainer)
            filterBottomSheetBehavior.apply {
                isHideable = true
                // With skipCollapsed, the sheet moves between expanded and hidden without stopping
                // at collapsed.
                skipCollapsed = true

                // Start with a hidden bottom sheet unless the fragment is recreated.
                if (isRecreated.not()) {
                    state = BottomSheetBehavior.STATE_HIDDEN
                }
            }

            // Posting delays adding the callback and reading the starting state until the current
            // setup pass has finished. A hidden sheet starts with the overlay gone at alpha 0 and
            // the filter button shown. Any other state starts with the overlay shown at alpha 1.
            filterFragmentContainer.post {
                with(FilterBottomSheetCallback()) {
                    filterBottomSheetBehavior.addBottomSheetCallback(this)

                    // Sync the overlay and controls with the current bottom sheet state.
                    val isInitiallyHidden =
                            filterBottomSheetBehavior.state == BottomSheetBehavior.STATE_HIDDEN

                    toggleFilterBottomSheet(isInitiallyHidden.not())
                    bottomSheetOverlay.alpha = when (isInitiallyHidden) {
                        true -> 0.0f
                        else -> 1.0f
                    }
                }
            }

            // Remember the initial top margin, then add the top system window inset to it.
            val defaultMarginTop =
                    (filterFragmentContainer.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin
                            ?: 0

            // defaultMarginTop is read once, outside the listener, so each insets dispatch adds
            // the top inset to the original margin instead of stacking onto the last result.
            // Example: margin 0 and inset 63 give 63 every time.
            filterFragmentContainer.doOnApplyInsets { insets ->
                val marginParams = this.layoutParams as ViewGroup.MarginLayoutParams
                marginParams.setMargins(
                        marginParams.leftMargin,
                        defaultMarginTop + insets.systemWindowInsetTop,
                        marginParams.rightMargin,
                        marginParams.bottomMargin
                )
                this.layoutParams = marginParams

                // The filter fragment's view takes the bottom system inset as bottom padding. If
                // filterFragment is null, this step is skipped.
                filterFragment?.requireView()?.apply {
                    setPadding(
                            paddingLeft,
                            paddingTop,
                            paddingRight,
                            insets.systemWindowInsetBottom
                    )
                }
            }
        }
    }

    private fun setupEmpty() {
        fragment.apply {
            emptyHeadline.text =
                    fragment.translations.get("photowall.emptyState.headline")
            emptyInfo.text =
                    fragment.translations.get("photowall.emptyState.text")
            resetFilterButton.text =
                    fragment.translations.get("photowall.emptyState.button")
            // The button only dispatches the action; the store decides what the reset changes.
            resetFilterButton.setOnClickListener {
                store.dispatch(PhotowallCategoryStore.Action.ResetFilterButtonClicked)
            }
        }
    }

    private fun setupFilterButton() {
        fragment.apply {
            filterButton.setOnClickListener {
                // The sheet is filled from the store's current filter before it expands, so it
                // opens showing the filters in effect.
                filterFragment?.setFilter(store.state.filter)
                filterBottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
    }

    // When visible, the overlay is shown and made focusable and clickable so it takes touches
    // meant for the content below. Bottom navigation and the filter button are hidden. When not
    // visible, each of these is reversed.
    private fun toggleFilterBottomSheet(isVisible: Boolean) {
        fragment.apply {
            bottomSheetOverlay.visibility = if (isVisible) View.VISIBLE else View.GONE
            navigationContainer?.toggleBottomNavigation(isVisible.not())
            filterButton.visibility = if (isVisible) View.GONE else View.VISIBLE

            val isFocusable = isVisible
            bottomSheetOverlay.isFocusable = isFocusable
            bottomSheetOverlay.isClickable = isFocusable
        }
    }

    private inner class FilterBottomSheetCallback : BottomSheetBehavior.BottomSheetCallback() {

        /**
         * The behavior is captured at construction, so this class must be created after
         * filterBottomSheetBehavior is assigned, as it is inside the posted block.
         */
        private val behavior = fragment.filterBottomSheetBehavior
        /**
         * This starts false only when the callback is created during a drag. onStateChanged sets
         * it true at the first state that is not dragging.
         */
        private var isInitialized = behavior.state != BottomSheetBehavior.STATE_DRAGGING

        override fun onStateChanged(bottomSheet: View, newState: Int) {
            if (isInitialized.not() && newState != BottomSheetBehavior.STATE_DRAGGING) {
                isInitialized = true
            }

            // Any drag hides the keyboard.
            if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                fragment.hideKeyboard()
            }

            // Only the hidden state uses resize. Every other state, including dragging and
            // settling, uses pan, so the keyboard shifts the window instead of resizing it under
            // the sheet.
            val inputMode = when (newState) {
                BottomSheetBehavior.STATE_HIDDEN -> {
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                }
                else -> {
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
                }
            }

            fragment.activity?.window?.apply {
                setSoftInputMode(inputMode)
            }
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {
            // BottomSheetBehavior reports slideOffset from -1 (hidden) through 0 (collapsed) to 1
            // (expanded). The exact ends map to alpha 0 and 1. Other values use (offset + 1) / 2,
            // so 0 gives 0.5, -0.5 gives 0.25 and 0.6 gives 0.8.
            when (slideOffset) {
                MIN_SLIDE_OFFSET -> {
                    fragment.bottomSheetOverlay.alpha = 0.0f
                }
                MAX_SLIDE_OFFSET -> {
                    fragment.bottomSheetOverlay.alpha = 1.0f
                }
                else -> {
                    fragment.bottomSheetOverlay.alpha = (slideOffset - MIN_SLIDE_OFFSET) / 2.0f
                }
            }

            // The sheet counts as off screen when the behavior reports hidden or its top lies
            // below the container's height. Example: container height 1200 and sheet y 1250 hide
            // the overlay and bring back the filter button.
            val shouldToggleOffScreen = when {
                behavior.state == BottomSheetBehavior.STATE_HIDDEN -> true
                bottomSheet.y > fragment.filterFragmentContainer.height -> true
                else -> false
            }

            toggleFilterBottomSheet(shouldToggleOffScreen.not())
        }
    }

    companion object {

        /**
         * These constants are the two ends of the bottom sheet's slideOffset range, used to fix
         * the overlay alpha at exactly 0 and 1.
         */
        private const val MIN_SLIDE_OFFSET = -1.0f
        private const val MAX_SLIDE_OFFSET = 1.0f
    }
}
