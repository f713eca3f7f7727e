/*
 * Renders each PhotobookState onto the photobook detail screen, comparing it with the previous
 * state to decide what to re-layout, animate, scroll or track. consume drives the pages
 * RecyclerView through updatePagesRecyclerView, slides the add-text and delete-page controls with
 * a ConstraintSet transition, sets the drag view, styles the add-to-cart button and manages a
 * save-to-account progress Snackbar. The public flags scrollToPageId, pageAdded and pageDeleted
 * are one-shot: this class only reads and resets them. Much of the work waits for the bottom sheet
 * or RecyclerView to lay out, so that measured heights are current.
 */
package de.sellato.myposterapp.feature.photobook.configurator.detail

import android.content.res.ColorStateList
import android.view.HapticFeedbackConstants
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.os.bundleOf
import androidx.core.view.doOnLayout
import androidx.core.view.doOnNextLayout
import androidx.core.view.isVisible
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.snackbar.SnackbarContentLayout
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.canvas.CanvasConfiguratorScrollDragView
import de.sellato.myposterapp.core.canvas.CanvasPagesDetailAdapter
import de.sellato.myposterapp.core.data.drafts.ProductDraftStorage
import de.sellato.myposterapp.core.data.tracking.Tracking
import de.sellato.myposterapp.core.model.domain.photobook.PhotobookPageType
import de.sellato.myposterapp.core.screen.uiarchitecture.StateConsumer
import de.sellato.myposterapp.core.screen.util.hasView
import de.sellato.myposterapp.core.ui.view.util.toggle
import de.sellato.myposterapp.core.util.Translations
import de.sellato.myposterapp.core.util.doOnLayouted
import de.sellato.myposterapp.feature.photobook.configurator.PhotobookState
import java.lang.ref.WeakReference

class PhotobookDetailStateConsumer(
    private val fragment: PhotobookDetailFragment,
    private val pagesAdapter: PhotobookDetailPagesAdapter,
    private val translations: Translations,
    private val tracking: Tracking,
    private val productDraftStorage: ProductDraftStorage,
) : StateConsumer<PhotobookState>() {

    /**
     * Canvas id the selected page had when it became selected; compared when selection moves away
     * to report "currentPage" or "newPage", and null suppresses that event.
     */
    private var selectedPageInitialCanvasId: Int? = null
    /**
     * Reused for every transition; clone overwrites it from the current layout each time.
     */
    private val constraintSet = ConstraintSet()

    /**
     * Null means this consumer shows no progress Snackbar; the weak reference does not keep the
     * Snackbar alive.
     */
    private var saveToAccountSnackbar: WeakReference<Snackbar>? = null

    /**
     * Consumed and cleared in the submitList callback, which then centers that page.
     */
    var scrollToPageId: Int? = null
    /**
     * Scrolling to the end happens only when this is set and the page count actually grew; it is
     * reset after use.
     */
    var pageAdded = false
    /**
     * Forces renderSnapHelper to snap again even when the selected page id is unchanged; reset
     * once used.
     */
    var pageDeleted = false

    override fun consume(state: PhotobookState, previousState: PhotobookState?) {
        val configuration = state.configuration
        val selectedPageConfiguration = configuration?.pages?.getOrNull(state.selectedPagePosition)
        // 0 on the first state, so any existing pages count as an increase.
        val previousPageCount = previousState?.configuration?.pageCount ?: 0
        val previousSelectedPageId = previousState?.coreState?.selectedPageId
        val previousIsPageSelected = previousState?.isPageSelected ?: false
        val pageSelectedChanged = state.isPageSelected != previousIsPageSelected
        // E.g. minimum 24: 26 pages is deletable, 24 is not.
        val isPageDeletable = configuration != null && configuration.pageCount > configuration.photobook.pageCountMin
        // The first consume counts as a position change so the controls get their initial
        // constraints.
        val scrollToPosition = previousState == null || state.selectedPagePosition != previousState.selectedPagePosition

        // Toggling selection resizes the bottom sheet; waiting for its next layout lets the list
        // read the new heights.
        if (pageSelectedChanged) {
            fragment.photobookFragment.binding.bottomSheet.doOnNextLayout {
                updatePagesRecyclerView(state, previousState, previousPageCount, previousSelectedPageId)
            }
        } else {
            updatePagesRecyclerView(state, previousState, previousPageCount, previousSelectedPageId)
        }

        if (scrollToPosition) {
            TransitionManager.beginDelayedTransition(fragment.binding.root, AutoTransition().apply {
                setDuration(300)
                setInterpolator(FastOutSlowInInterpolator())
                addTarget(R.id.addTextButtonContainer)
                addTarget(R.id.pagesRecyclerView)
                addTarget(R.id.deletePageButton)
            })

            // Only the vertical constraints of the two controls are cleared, so everything else
            // keeps its cloned constraints.
            val boundsUpdateConstraintSet = constraintSet.also {
                it.clone(fragment.binding.root)
                it.clear(R.id.addTextButtonContainer, ConstraintSet.TOP)
                it.clear(R.id.addTextButtonContainer, ConstraintSet.BOTTOM)
                it.clear(R.id.deletePageButton, ConstraintSet.TOP)
                it.clear(R.id.deletePageButton, ConstraintSet.BOTTOM)
            }

            // Selected: add-text sits at the parent top, and the delete button aligns with it only
            // for a deletable double page; otherwise its bottom is pinned to the parent top,
            // placing it above the visible area.
            if (state.isPageSelected) {
                boundsUpdateConstraintSet.connect(R.id.addTextButtonContainer, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)

                if (selectedPageConfiguration?.type == PhotobookPageType.DOUBLE && isPageDeletable) {
                    boundsUpdateConstraintSet.connect(R.id.deletePageButton, ConstraintSet.BOTTOM, R.id.addTextButtonContainer, ConstraintSet.BOTTOM)
                    boundsUpdateConstraintSet.connect(R.id.deletePageButton, ConstraintSet.TOP, R.id.addTextButtonContainer, ConstraintSet.TOP)
                } else {
                    boundsUpdateConstraintSet.connect(R.id.deletePageButton, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
                }
            } else {
                boundsUpdateConstraintSet.connect(R.id.addTextButtonContainer, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
                boundsUpdateConstraintSet.connect(R.id.deletePageButton, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
            }

            boundsUpdateConstraintSet.applyTo(fragment.binding.root)
        }

        fragment.binding.scrollDragView.run {
            // Position 0 allows only DOWN, the last page only UP; with a single page the first
            // branch wins, and with null pages the result is BOTH.
            val directions = when (state.selectedPagePosition) {
                0 -> CanvasConfiguratorScrollDragView.DragDirections.DOWN
                state.pages?.lastIndex -> CanvasConfiguratorScrollDragView.DragDirections.UP
                else -> CanvasConfiguratorScrollDragView.DragDirections.BOTH
            }
            setDragDirections(directions)

            // The bottom margin becomes the sheet's laid-out height so the drag view ends above
            // the sheet.
            fragment.photobookFragment.binding.bottomSheet.doOnNextLayout {
                layoutParams = (layoutParams as ViewGroup.MarginLayoutParams).apply {
                    setMargins(leftMargin, topMargin, rightMargin, it.height)
                }
                toggle(state.coreState.isImageDragOngoing)
            }
        }

        val isAddToCartButtonLoading = state.coreState.isAddToCartOngoing
        val areImagesPersisted = state.coreState.areImagesPersisted
        // While loading, the button text is emptied so only the progress bar shows.
        val showLoading = isAddToCartButtonLoading || !areImagesPersisted
        fragment.binding.addToCartProgressBar.isVisible = showLoading
        fragment.binding.addToCartButton.run {
            text = when {
                showLoading -> ""
                state.isEditMode -> fragment.translations["configurator.photobook.ctaEdit"]
                else -> fragment.translations["common.cart"]
            }

            // Until images are persisted the button is gray and ignores clicks.
            isClickable = areImagesPersisted
            backgroundTintList = ColorStateList.valueOf(
                fragment.requireContext().getColor(if (areImagesPersisted) R.color.green else R.color.gray_light)
            )
        }

        val previousSaveToAccountProgress = previousState?.coreState?.saveToAccountProgress
        val saveToAccountProgress = state.coreState.saveToAccountProgress

        // Everything above runs on every state; the Snackbar is only re-evaluated when the
        // progress or the selected page changes.
        if (saveToAccountProgress == previousSaveToAccountProgress && state.coreState.selectedPageId == previousState?.coreState?.selectedPageId) return

        // Shown only for a non-automatic save while no page is selected; any other case dismisses
        // it.
        if (saveToAccountProgress != null && !state.coreState.isAutoSavingToAccount && !state.isPageSelected) {
            // E.g. progress 40 replaces "[PERCENT]" with "40".
            val saveTextProgressText = translations["configurator.photobook.saveTextProcessing"].replace("[PERCENT]", "$saveToAccountProgress")

            val snackbarReference = saveToAccountSnackbar
            // The first progress value creates an indefinite Snackbar anchored to the add-to-cart
            // button; later values edit its message in place.
            if (snackbarReference == null) {
                val snackbar = Snackbar.make(fragment.requireView(), saveTextProgressText, Snackbar.LENGTH_INDEFINITE).apply {
                    setAnchorView(R.id.addToCartButton)
                    show()
                }
                saveToAccountSnackbar = WeakReference(snackbar)
            } else {
                // The message view is reached through the Snackbar's first child, cast to
                // SnackbarContentLayout.
                snackbarReference.get()?.let { snackbarLocal ->
                    ((snackbarLocal.view as ViewGroup).getChildAt(0) as SnackbarContentLayout).messageView.text = saveTextProgressText
                }
            }
        } else {
            // Cleared so the next progress value creates a new Snackbar.
            saveToAccountSnackbar?.get()?.dismiss()
            saveToAccountSnackbar = null
        }
    }

    /**
     * Builds the adapter list (template button, one item per page, footer) and handles post-submit
     * scrolling, snapping and page-selection tracking once the RecyclerView is laid out. Because
     * the template button comes first, page i sits at adapter position i + 1.
     */
    private fun updatePagesRecyclerView(
        state: PhotobookState,
        previousState: PhotobookState?,
        previousPageCount: Int,
        previousSelectedPageId: Int?
    ) = fragment.binding.pagesRecyclerView.run {
        val configuration = state.configuration

        doOnLayouted {
            // Unselected pages may be at most the root height minus the list's bottom padding.
            pagesAdapter.defaultMaxPageItemHeight = fragment.binding.root.height - paddingBottom

            // Selection mode caps item and snap heights at the fragment's available height;
            // otherwise the caps are removed and renderSnapHelper, seeing no selection, just
            // disables snapping.
            if (state.isPageSelected) {
                val availableHeight = fragment.availablePageRecyclerViewHeight
                pagesAdapter.selectedMaxPageItemHeight = availableHeight
                fragment.snapHelper.maxItemHeight = availableHeight
            } else {
                pagesAdapter.selectedMaxPageItemHeight = null
                fragment.snapHelper.maxItemHeight = null
                renderSnapHelper(state, previousSelectedPageId)
            }

            configuration?.run {
                val displayConfig = state.displayConfig
                // Nothing is submitted without a display config or with no pages.
                if (displayConfig == null || pageCount <= 0) return@run

                val templateSelectItem = listOf(
                    PhotobookDetailPagesAdapter.Item.TemplateButton(
                        configuration.selectedTemplateInfo.name,
                        state.isPageSelected
                    )
                )

                // A draft timestamp is passed only when a saved photobook draft exists.
                val draftTimestamp = if (productDraftStorage.hasSavedPhotobookConfiguration) productDraftStorage.photobookDraftTimestamp else null

                val pagesItems = templateSelectItem + pages.map { page ->
                    val isPageSelected = state.coreState.selectedPageId?.let {
                        page.id == it
                    } ?: false

                    // Base data marks the selected page, marks other pages while one is selected,
                    // and passes drag and selected-element state.
                    PhotobookDetailPagesAdapter.Item.Page(
                        CanvasPagesDetailAdapter.PageBaseData(
                            isPageSelected,
                            !isPageSelected && state.isPageSelected,
                            state.coreState.isImageDragOngoing,
                            state.coreState.selectedElementId,
                        ),
                        page,
                        displayConfig
                    )
                }

                pagesAdapter.submitList(
                    fragment.viewLifecycleOwner,
                    pagesItems + PhotobookDetailPagesAdapter.Item.Footer(
                        configuration,
                        draftTimestamp,
                        state.isEditMode,
                        state.coreState.isUserLoggedIn,
                        state.coreState.saveToAccountTimestamp,
                        state.isSaveToAccountOngoing
                    )
                ) {
                    // The callback runs after the diff is applied, by which time the fragment's
                    // view may be gone.
                    if (!fragment.hasView) return@submitList

                    scrollToPageId?.run {
                        scrollToPageId = null
                        // Index in the adapter list, so it includes the template button.
                        val index = pagesAdapter.currentList.indexOfFirst { it is PhotobookDetailPagesAdapter.Item.Page && it.page.id == this }

                        if (index != RecyclerView.NO_POSITION) {
                            var additionalHeight = 0

                            // Walks visible children from last to first; the height of the
                            // lowest-positioned child with view type 2 is kept.
                            for (itemIndex in childCount - 1 downTo 0) {
                                val itemViewHolder = getChildViewHolder(getChildAt(itemIndex))

                                if (itemViewHolder?.itemViewType == 2) {
                                    additionalHeight = itemViewHolder.itemView.height
                                }
                            }

                            // E.g. list height 1000 and extra height 400 give an offset of 500 −
                            // 200 = 300 px.
                            val centerWithoutSelectedPageItem = height / 2 - additionalHeight / 2

                            (layoutManager as LinearLayoutManager).scrollToPositionWithOffset(index, centerWithoutSelectedPageItem)
                        }
                    } ?: run {
                        val pageAdded = (state.configuration?.pageCount ?: 0) > previousPageCount
                        if (!(pageAdded && this@PhotobookDetailStateConsumer.pageAdded)) return@run

                        scrollToPageId = null
                        state.configuration?.run {
                            this@PhotobookDetailStateConsumer.pageAdded = false
                            val currentList = pagesAdapter.currentList
                            val hasSinglePages = photobook.hasSinglePages
                            val pageCountStep = photobook.pageCountStep

                            // E.g. 30 items (lastIndex 29), single pages present gives 28, and
                            // step 4 scrolls to 28 − 2 = 26.
                            val lastIndex = currentList.lastIndex - if (hasSinglePages) 1 else 0

                            ((layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset((lastIndex - pageCountStep / 2), 0))
                        }
                    }

                    // Runs after any scroll so the button follows the new list position.
                    fragment.addToCartButtonPositionHandler?.update()
                }

                // Replaced on every update, so it always snaps with the latest state, and only in
                // selection mode.
                pagesAdapter.animationFinishedCallback = animationFinishedCallback@{
                    if (!state.isPageSelected) return@animationFinishedCallback

                    renderSnapHelper(state, previousSelectedPageId)
                }

                // When selection moves, the previously selected page is tracked if its initial
                // canvas was recorded, then the new page's canvas id is stored.
                if (state.coreState.selectedPageId != previousSelectedPageId) {
                    pages.firstOrNull { it.id == previousSelectedPageId }?.run {
                        if (selectedPageInitialCanvasId != null) {
                            val selectedPageTrackingType = if (canvas.id == selectedPageInitialCanvasId) "currentPage" else "newPage"

                            tracking.tools.event(bundleOf("option" to selectedPageTrackingType), "photobook_pageSelection")
                        }
                    }

                    selectedPageInitialCanvasId = state.getSelectedPage()?.canvas?.id
                }
            }
        }
    }

    /**
     * In selection mode, after a selection change or a deletion, snaps the list to the selected
     * page once the bottom sheet is laid out, enables snapping and gives haptic feedback;
     * otherwise it only enables snapping when a page is selected.
     */
    private fun renderSnapHelper(
        state: PhotobookState,
        previousSelectedPageId: Int?
    ) {
        if (state.configuration != null && state.isPageSelected && (state.coreState.selectedPageId != previousSelectedPageId || pageDeleted)) {
            if (pageDeleted) pageDeleted = false

            // The template button occupies the first list position
            val scrollToPosition = state.selectedPagePosition + 1
            // A view still awaiting layout would give stale positions, so snapping waits for
            // doOnLayout instead.
            val canSnapToPosition = { view: View ->
                view.isLaidOut && !view.isLayoutRequested
            }

            fragment.photobookFragment.binding.bottomSheet.run {
                if (canSnapToPosition(this)) {
                    fragment.snapHelper.snapToPosition(scrollToPosition)
                    fragment.snapHelper.setEnabled(true)
                } else {
                    doOnLayout {
                        fragment.snapHelper.snapToPosition(scrollToPosition)
                        fragment.snapHelper.setEnabled(true)
                    }
                }
            }

            fragment.binding.pagesRecyclerView.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
        } else {
            fragment.snapHelper.setEnabled(state.isPageSelected)
        }
    }
}
