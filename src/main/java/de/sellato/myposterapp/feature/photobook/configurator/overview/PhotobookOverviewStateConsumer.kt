/*
 * Turns each overview state into the list of items shown by the overview adapter. It builds one
 * page item for each configured page and adds an add-page button unless the page maximum has been
 * reached. The list is submitted tied to the fragment's view lifecycle. Once the list has been
 * applied, the callback clears the touch callback's pending-move flag and may scroll to the end.
 */
package de.sellato.myposterapp.feature.photobook.configurator.overview

import androidx.recyclerview.widget.LinearLayoutManager

import de.sellato.myposterapp.core.screen.uiarchitecture.StateConsumer
import de.sellato.myposterapp.core.ui.util.submitList
import de.sellato.myposterapp.feature.photobook.configurator.util.calculateAdditionalPagePriceIncrease
import de.sellato.myposterapp.photobook.model.PhotobookPageType

class PhotobookOverviewStateConsumer(
    private val fragment: PhotobookOverviewFragment,
    private val overviewAdapter: PhotobookOverviewAdapter
) : StateConsumer<PhotobookOverviewState>() {
    override fun consume(state: PhotobookOverviewState, oldState: PhotobookOverviewState?) {
        with(state) {
            // The button is left out once pageCount reaches pageCountMax, and its price increase
            // stays null while pagePrices is null.
            val addPageItems =
                if (configuration.pageCount >= configuration.photobook.pageCountMax) emptyList() else listOf(
                    PhotobookOverviewAdapter.Item.AddPageButton(
                        configuration,
                        pagePrices?.let { calculateAdditionalPagePriceIncrease(
                            it, configuration.pageCount
                        ) }
                    )
                )
            // With no previous state the old count is 0, so the first render never scrolls to the
            // end.
            val oldPageCount = oldState?.configuration?.pageCount ?: 0

            // Double-page indicators appear only while hasMinPageCount is false, and are also
            // hidden while a page move is ongoing.
            val showDoubleIndicators = !configuration.hasMinPageCount
            overviewAdapter.submitList(
                fragment.viewLifecycleOwner,
                configuration.pages.mapIndexed { index, photobookPage ->
                    PhotobookOverviewAdapter.Item.Page(
                        photobookPage,
                        index,
                        photobookPage.id == state.selectedPageId,
                        showDoubleIndicators && photobookPage.type == PhotobookPageType.DOUBLE && !state.pageMoveOngoing,
                        state.displayConfig,
                        state.pageMoveOngoing,
                        index
                    )
                } + addPageItems
            ) {
                // allow new moves once the submitted list has been applied
                fragment.itemTouchCallback.hasPendingMoveUpdate = false

                // For example, going from 12 to 14 pages scrolls to the last item, which is the
                // add button if present, but going from 0 to 12 does not.
                if (configuration.pageCount > oldPageCount && oldPageCount > 0) {
                    // scroll to the end when pages were added to an already filled list
                    fragment.binding.pagesRecyclerView.layoutManager?.also {
                        (it as? LinearLayoutManager)?.scrollToPositionWithOffset(
                            overviewAdapter.itemCount - 1,
                            0
                        )
                    }
                }
            }
        }
    }
}
