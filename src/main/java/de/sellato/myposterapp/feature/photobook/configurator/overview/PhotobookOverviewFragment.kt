/*
 * Shows a photobook's pages in an overview where double pages can be reordered by dragging, then
 * hands the edited configuration back to the previous screen. The store and setup come from a
 * module that an injected factory builds lazily, and the store's current state is the single
 * source of the page list. onViewCreated runs setup and records a hash of the pages so that
 * returnResult can report whether the order changed. ItemTouchCallback turns drag events into
 * PageMoveStarted, PageMoved and PageMoveEnded actions. Finishing from the menu stores the
 * configuration in DataTransferHolder, sets a success result and pops the back stack.
 */
package de.sellato.myposterapp.feature.photobook.configurator.overview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.view.MenuProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import dagger.hilt.android.AndroidEntryPoint
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.screen.navigation.ResultCode
import de.sellato.myposterapp.core.screen.navigation.setResult
import de.sellato.myposterapp.core.util.DataTransferHolder
import de.sellato.myposterapp.feature.photobook.configurator.overview.PhotobookOverviewStore.Action
import de.sellato.myposterapp.feature.photobook.databinding.PhotobookOverviewFragmentBinding
import de.sellato.myposterapp.photobook.model.PhotobookPageType
import javax.inject.Inject

@AndroidEntryPoint
class PhotobookOverviewFragment : Hilt_PhotobookOverviewFragment<PhotobookOverviewFragmentBinding>(), MenuProvider {
    override val showBottomNavigation = false

    @Inject
    lateinit var moduleFactory: PhotobookOverviewModuleFactory
    /**
     * Built on first access, which must come after injection: reading the lateinit moduleFactory
     * earlier throws UninitializedPropertyAccessException.
     */
    private val module: PhotobookOverviewModule by lazy { moduleFactory.create(this) }
    private val store get() = module.store
    private val setup get() = module.setup
    /**
     * A single instance for the fragment's lifetime, so its hasPendingMoveUpdate flag carries over
     * from one drag to the next.
     */
    val itemTouchCallback = ItemTouchCallback()

    /**
     * List hashCode depends on order, so swapping pages A,B to B,A gives a different value;
     * returnResult compares against it.
     */
    private var originalPagesHash: Int = 0

    override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        PhotobookOverviewFragmentBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setup.run()
        // Captured after setup.run() so the baseline is the state setup produced, and recaptured
        // whenever the view is recreated.
        originalPagesHash = store.currentState.configuration.pages.hashCode()
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.done, menu)
        menu.findItem(R.id.action_done)?.apply {
            title = translations["common.finish"]
        }
    }

    /**
     * Returns true only for the done item, consuming it; other items are left to other handlers.
     */
    override fun onMenuItemSelected(menuItem: MenuItem) = when (menuItem.itemId) {
        R.id.action_done -> {
            returnResult()
            true
        }

        else -> false
    }

    override fun onMenuClosed(menu: Menu) = Unit
    override fun onPrepareMenu(menu: Menu) = Unit

    @Inject
    lateinit var dataTransferHolder: DataTransferHolder
    /**
     * focusProductIndex is passed unchanged into the result and is null when finishing from the
     * menu.
     */
    fun returnResult(focusProductIndex: Long? = null) {
        val state = store.currentState
        tracking.tools.event(
            "photobook_pageOverview",
            mapOf(
                "option" to if (originalPagesHash == state.configuration.pages.hashCode())
                    "currentSequence" else "newSequence"
            )
        )

        // The configuration is stored under the caller's key before the result is set and the
        // screen popped, so the receiver can read it when it gets the result.
        dataTransferHolder.putValue(state.configuration, store.args.configurationKey)
        setResult(
            ResultCode.SUCCESS,
            PhotobookOverviewFragmentResult(
                state.removedImages,
                focusProductIndex
            )
        )
        findNavController().popBackStack()
    }

    inner class ItemTouchCallback : ItemTouchHelper.Callback() {
        /**
         * Set when a PageMoved is dispatched; while true, onMove refuses further drops.
         */
        var hasPendingMoveUpdate = false
        override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: ViewHolder): Int {
            val pages = store.currentState.configuration.pages
            // An out-of-range position, such as NO_POSITION (-1), gives null, and 0 means the item
            // cannot move.
            val page = pages.getOrNull(viewHolder.bindingAdapterPosition) ?: return 0
            // Only DOUBLE pages can be dragged, in all four directions; swipe flags are 0, so
            // swiping never starts.
            return if (page.type == PhotobookPageType.DOUBLE) makeMovementFlags(
                ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.START or ItemTouchHelper.END,
                0
            ) else 0
        }

        override fun canDropOver(recyclerView: RecyclerView, current: ViewHolder, target: ViewHolder): Boolean {
            val pages = store.currentState.configuration.pages
            val targetPage = pages.getOrNull(target.bindingAdapterPosition) ?: return false
            return targetPage.type == PhotobookPageType.DOUBLE
        }

        override fun onMove(recyclerView: RecyclerView, viewHolder: ViewHolder, target: ViewHolder): Boolean {
            val pages = store.currentState.configuration.pages
            val targetPage = pages.getOrNull(target.bindingAdapterPosition) ?: return false
            // A move is only dispatched when no earlier move is still unapplied and the adapter
            // has no pending updates, so both positions refer to the list the store currently
            // holds.
            val canDrop = targetPage.type == PhotobookPageType.DOUBLE
                    && !hasPendingMoveUpdate
                    && !recyclerView.hasPendingAdapterUpdates()
            if (canDrop) {
                hasPendingMoveUpdate = true
                store.dispatch(
                    Action.PageMoved(
                        viewHolder.bindingAdapterPosition,
                        target.bindingAdapterPosition
                    )
                )
            }
            // Returning false tells ItemTouchHelper that no move happened, so the dragged view is
            // not treated as moved.
            return canDrop
        }

        override fun onSwiped(viewHolder: ViewHolder, direction: Int) = Unit
        override fun onSelectedChanged(viewHolder: ViewHolder?, actionState: Int) {
            super.onSelectedChanged(viewHolder, actionState)
            // viewHolder is null when the drag returns to idle, so PageMoveStarted fires only when
            // a page is picked up.
            viewHolder?.let {
                store.dispatch(Action.PageMoveStarted(it.bindingAdapterPosition))
            }
        }

        override fun clearView(recyclerView: RecyclerView, viewHolder: ViewHolder) {
            super.clearView(recyclerView, viewHolder)
            // Called once the interaction is over, whether or not any move was dispatched.
            store.dispatch(Action.PageMoveEnded)
        }
    }
}
