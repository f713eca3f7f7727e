/*
 * Connects the photobooks screen's views to its store, adapter and API interactor once the
 * fragment's view exists. run does the view setup in a fixed order and subscribes the state
 * consumer last, so rendering starts only after the list, texts and listeners are in place.
 * Swipe-to-refresh, edit and add-to-cart reach the API interactor. Rename and delete only dispatch
 * store actions. Edit and add-to-cart look up the photobook by id in the current store state
 * before calling the interactor.
 */
package de.sellato.myposterapp.feature.account.photobooks

import android.os.Build
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.PopupMenu
import androidx.recyclerview.widget.GridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import de.sellato.myposterapp.core.data.tracking.Tracking
import de.sellato.myposterapp.core.util.Translations
import de.sellato.myposterapp.core.util.extension.applyNavBarInsetPadding
import de.sellato.myposterapp.core.util.extension.setEnableChangeAnimations
import de.sellato.myposterapp.core.util.recyclerview.GridItemSpacingDecoration
import de.sellato.myposterapp.core.view.EnhancedRecyclerView
import de.sellato.myposterapp.feature.account.R
import androidx.appcompat.R as AppCompatR

class PhotobooksFragmentSetup(
    private val fragment: PhotobooksFragment,
    private val store: PhotobooksStore,
    private val stateConsumer: PhotobooksStateConsumer,
    private val apiInteractor: PhotobooksApiInteractor,
    private val photobooksAdapter: PhotobooksAdapter,
    private val translations: Translations,
    private val tracking: Tracking,
) {

    /**
     * Every step goes through requireView, which throws when the fragment has no view, so run must
     * be called after the view is created; subscribing with viewLifecycleOwner ties state delivery
     * to the view's lifecycle rather than the fragment's.
     */
    fun run() {
        setupSwipeRefresh()
        fragment.setupAppBarLayout()
        setupRecyclerView()
        setTranslations()
        setClickListeners()
        store.subscribe(fragment.viewLifecycleOwner, stateConsumer)
    }

    private fun setupSwipeRefresh() {
        fragment.requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).setOnRefreshListener {
            apiInteractor.update()
        }
    }

    /**
     * The same columns value goes to both the layout manager and the spacing decoration, so the
     * spacing is computed for the grid actually shown; the tablet flag comes from resources, so it
     * follows the device configuration.
     */
    private fun setupRecyclerView() {
        fragment.requireView().findViewById<EnhancedRecyclerView>(R.id.recyclerView).apply {
            setHasFixedSize(true)

            val columns = fragment.resources.getInteger(R.integer.orders_columns)
            val spacing = fragment.resources.getDimensionPixelSize(R.dimen.two)
            val includeEdge = resources.getBoolean(R.bool.is_tablet)
            val gridLayoutManager = GridLayoutManager(fragment.requireContext(), columns)
            layoutManager = gridLayoutManager
            adapter = photobooksAdapter
            addItemDecoration(GridItemSpacingDecoration(columns, spacing, includeEdge))
            setEnableChangeAnimations(false)
            applyNavBarInsetPadding()
        }
    }

    private fun setTranslations() = fragment.run {
        requireToolbar().title = ""

        requireView().findViewById<TextView>(R.id.emptyHeadline).text =
            translations["account.projectsOverview.emptyStateHeadline"]
        requireView().findViewById<TextView>(R.id.emptyInfo).text =
            translations["account.projectsOverview.emptyStateText"]
        requireView().findViewById<TextView>(R.id.productsButtonTextView).text =
            translations["account.projectsOverview.emptyStateButton"]
    }

    private fun setClickListeners() {
        photobooksAdapter.menuButtonClickListener = { id -> onMenuButtonClicked(id) }
        photobooksAdapter.editButtonClickListener = { id -> onEditButtonClicked(id) }
        fragment.requireView().findViewById<FloatingActionButton>(R.id.photobooksButton).setOnClickListener {
            fragment.startPhotobookCategoryActivity()
        }
    }

    /**
     * The adapter reports only an id, so the position is found by searching the current store
     * state (a missing id gives -1); when no view holder is bound at that position, for example
     * because the row is scrolled off screen, the safe call shows no menu.
     */
    private fun onMenuButtonClicked(photobookId: Int) {
        val itemPosition = store.state.photobooks.indexOfFirst { it.id == photobookId }
        val viewHolder =
            fragment.requireView().findViewById<EnhancedRecyclerView>(R.id.recyclerView)
                .findViewHolderForAdapterPosition(itemPosition)
        viewHolder?.run { showPopupMenu(itemView.findViewById(R.id.menuButtonAnchor), photobookId) }
    }

    /**
     * The action is dispatched first, and the lookup then reads the state as it stands after that
     * dispatch; if the id is no longer in the list, only the action is sent and the interactor is
     * not called.
     */
    private fun onEditButtonClicked(photobookId: Int) {
        val action = PhotobooksStore.Action.EditButtonClicked(photobookId)
        store.dispatch(action)
        store.state.photobooks.find { it.id == photobookId }?.let { photobook ->
            apiInteractor.edit(photobook)
        }
    }

    /**
     * On API 22 and above, the five-argument constructor anchors the popup at bottom-end with the
     * overflow menu style; older versions use the two-argument form with default gravity and
     * style.
     */
    private fun showPopupMenu(view: View, photobookId: Int) = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
        PopupMenu(
            fragment.requireContext(),
            view,
            Gravity.BOTTOM or Gravity.END,
            AppCompatR.attr.actionOverflowMenuStyle,
            0
        )
    } else {
        PopupMenu(fragment.requireContext(), view)
    }.apply {
        inflate(R.menu.photobooks_item_menu)
        // Titles come from translations; the safe calls skip any item that the inflated menu does
        // not contain.
        menu.findItem(R.id.action_add_to_cart)?.title = translations["account.projectsOverview.orderProjectButton"]
        menu.findItem(R.id.action_change_name)?.title = translations["account.projectsOverview.changeNameButton"]
        menu.findItem(R.id.action_delete)?.title = translations["account.projectsOverview.deleteProjectButton"]
        // The listener returns true for every item, so a click counts as handled even for an id
        // outside the three cases.
        setOnMenuItemClickListener {
            when (it.itemId) {
                R.id.action_add_to_cart -> addToCart(photobookId)
                R.id.action_change_name -> changeName(photobookId)
                R.id.action_delete -> delete(photobookId)
            }

            true
        }

        show()
    }

    /**
     * The tracking event is sent before the action; as with edit, the interactor is called only if
     * the photobook is still in state after the dispatch.
     */
    private fun addToCart(photobookId: Int) {
        tracking.tools.event("projects_addToCart")

        val action = PhotobooksStore.Action.AddToCart(photobookId)
        store.dispatch(action)
        store.state.photobooks.find { it.id == photobookId }?.let { photobook ->
            apiInteractor.addToCart(photobook)
        }
    }

    /**
     * Rename and delete make no interactor call here; they only record tracking and dispatch the
     * action.
     */
    private fun changeName(photobookId: Int) {
        tracking.tools.event("projects_changeName")

        val action = PhotobooksStore.Action.ChangeName(photobookId)
        store.dispatch(action)
    }

    private fun delete(photobookId: Int) {
        tracking.tools.event("projects_deleteProject")

        val action = PhotobooksStore.Action.Delete(photobookId)
        store.dispatch(action)
    }
}
