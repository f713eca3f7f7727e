/*
 * Wires the photobook overview fragment's toolbar and page grid to its store. run builds the
 * toolbar, then the RecyclerView, and subscribes the state consumer to store.state last, tied to
 * the fragment's view lifecycle. Adapter callbacks turn taps into store Actions plus tracking
 * events. Editing is the exception: it returns a result from the fragment with the page id. The
 * grid's column count and spacing are computed once, from the window size class and the
 * orientation.
 */
package de.sellato.myposterapp.feature.photobook.configurator.overview

import de.sellato.myposterapp.core.ui.util.dp
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.common.util.functions.isInLandscapeMode
import de.sellato.myposterapp.core.data.tracking.Tracking
import de.sellato.myposterapp.core.screen.util.getWindowSizeClass
import de.sellato.myposterapp.core.ui.compose.util.grid.GridContentSize
import de.sellato.myposterapp.core.ui.compose.util.grid.GridLayoutParams
import de.sellato.myposterapp.core.ui.compose.util.grid.calculateDefaultGridLayoutParams
import de.sellato.myposterapp.core.ui.util.applyNavBarInsetPadding
import de.sellato.myposterapp.core.ui.util.setEnableChangeAnimations
import de.sellato.myposterapp.core.ui.view.util.recyclerview.GridItemSpacingDecoration
import de.sellato.myposterapp.core.util.Translations
import de.sellato.myposterapp.feature.photobook.configurator.overview.PhotobookOverviewStore.Action
import kotlin.math.roundToInt

class PhotobookOverviewFragmentSetup(
    private val fragment: PhotobookOverviewFragment,
    private val store: PhotobookOverviewStore,
    private val stateConsumer: PhotobookOverviewStateConsumer,
    private val overviewAdapter: PhotobookOverviewAdapter,
    private val translations: Translations,
    private val tracking: Tracking,
) {
    /**
     * Lazy, so requireActivity and requireContext run on first use in setupRecyclerView, when the
     * fragment must be attached; the values then stay fixed for this setup object.
     */
    private val gridLayoutParams: GridLayoutParams by lazy {
        val activity = fragment.requireActivity()
        val windowSizeClass = activity.getWindowSizeClass()
        windowSizeClass.calculateDefaultGridLayoutParams(
            isLandscape = fragment.requireContext().isInLandscapeMode(),
            contentSize = GridContentSize.Small,
        )
    }

    private fun setupRecyclerView() {
        fragment.binding.pagesRecyclerView.apply {
            setHasFixedSize(true)

            // Items of view type 2 take a full row, all others a single column
            val spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // With 3 columns, a view-type-2 item gets span 3 and fills its row, while every
                // other item takes 1 of the 3.
                override fun getSpanSize(position: Int): Int =
                    if (overviewAdapter.getItemViewType(position) != 2) {
                        1
                    } else {
                        gridLayoutParams.columns
                    }
            }

            layoutManager = GridLayoutManager(
                context,
                gridLayoutParams.columns,
            ).apply {
                this.spanSizeLookup = spanSizeLookup
            }

            adapter = overviewAdapter

            setEnableChangeAnimations()

            // Reusing the same span lookup keeps spacing aligned with the spans; type-2 items are
            // left out of edge spacing, and innerSpacing is rounded to an Int for the decoration.
            addItemDecoration(
                GridItemSpacingDecoration(
                    spans = gridLayoutParams.columns,
                    space = gridLayoutParams.innerSpacing.dp.roundToInt(),
                    edge = true,
                    spanSizeLookup = spanSizeLookup,
                    edgeSpacingExcludedViewTypes = setOf(2),
                ),
            )

            applyNavBarInsetPadding()
        }

        // Attaches the fragment's itemTouchCallback, so touch gestures on the page list are
        // delivered to it.
        ItemTouchHelper(fragment.itemTouchCallback)
            .attachToRecyclerView(fragment.binding.pagesRecyclerView)

        overviewAdapter.apply {
            itemClickListener = { page -> store.dispatch(Action.PageSelected(page)) }
            removeButtonClicked = { page ->
                store.dispatch(Action.RemovePageButtonClicked(page))
                tracking.tools.event("photobook_deletePages", null)
            }
            // Editing bypasses the store and hands the page id straight to fragment.returnResult.
            editButtonClicked = { page ->
                fragment.returnResult(page.id)
            }
            addPageButtonClickListener = {
                store.dispatch(Action.AddPageButtonClicked)
                tracking.tools.event("photobook_addPages", null)
            }
        }
    }

    private fun setupToolbar() {
        fragment.setupAppBarLayout(
            title = translations.get("configurator.pageSequence.headline"),
        ) {
            // The app bar background takes the colour passed in through the store's args.
            setBackgroundColor(store.args.color)
        }

        fragment.requireToolbar().setNavigationIcon(R.drawable.ic_clear_white_24dp)
    }

    fun run() {
        setupToolbar()
        setupRecyclerView()
        // viewLifecycleOwner requires the fragment's view to exist, so run must be called only
        // after the view is created.
        stateConsumer.subscribeTo(fragment.viewLifecycleOwner, store.state)
    }
}
