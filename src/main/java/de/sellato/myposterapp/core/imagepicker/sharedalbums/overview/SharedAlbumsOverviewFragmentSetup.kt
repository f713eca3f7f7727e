/*
 * Wires the shared albums overview screen to its store, router and tracking. run() fills the
 * screen's texts from translations and string resources, then sets up pull-to-refresh, the album
 * grid and the two create buttons. It subscribes the state consumer and the store's events last,
 * both tied to the fragment's view lifecycle owner, so run() needs the fragment's view to exist.
 * Pulling to refresh dispatches the load middleware. Store events, album clicks and create clicks
 * each end in a navigation through the router.
 */
package de.sellato.myposterapp.core.imagepicker.sharedalbums.overview

import androidx.recyclerview.widget.GridLayoutManager

import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.common.util.functions.getDimen
import de.sellato.myposterapp.core.common.util.functions.getInt
import de.sellato.myposterapp.core.data.tracking.Tracking
import de.sellato.myposterapp.core.imagepicker.ImageSelectionAdapter
import de.sellato.myposterapp.core.model.domain.imagepicker.ImagePickerAlbum
import de.sellato.myposterapp.core.model.domain.imagepicker.ImagePickerImage
import de.sellato.myposterapp.core.screen.uiarchitecture.handle
import de.sellato.myposterapp.core.ui.util.applyNavBarInsetMargin
import de.sellato.myposterapp.core.ui.util.setEnableChangeAnimations
import de.sellato.myposterapp.core.ui.view.util.recyclerview.GridItemSpacingDecoration
import de.sellato.myposterapp.core.util.Translations

class SharedAlbumsOverviewFragmentSetup(
    private val fragment: SharedAlbumsOverviewFragment,
    private val imageSelectionAdapter: ImageSelectionAdapter<ImagePickerImage, ImagePickerAlbum>,
    private val store: SharedAlbumsOverviewStore,
    private val sharedAlbumsStateConsumer: SharedAlbumsOverviewStateConsumer,
    private val loadMiddleware: SharedAlbumsOverviewLoadMiddleware,
    private val router: SharedAlbumsOverviewRouter,
    private val tracking: Tracking,
) {
    val translations: Translations
        get() = fragment.translations

    fun run() {
        fragment.setupAppBarLayout(translations["productsScreen.sharedAlbum"])

        setupSwipeRefreshLayout()
        setupEmptyState()
        setupRecyclerView()
        setupCreateAlbumButtons()
        // The state consumer is subscribed only after every view above is configured. Like the
        // event handler below, it is bound to viewLifecycleOwner, so delivery follows the view's
        // lifecycle rather than the fragment's.
        sharedAlbumsStateConsumer.subscribeTo(fragment.viewLifecycleOwner, store.state)
        store.events.handle(fragment.viewLifecycleOwner) { handleEvent(it) }
    }

    /**
     * Each store event leads to exactly one navigation. A successful create goes straight to the
     * share screen with the new album, and both failure events open the same error dialog.
     */
    private fun handleEvent(event: SharedAlbumsOverviewStore.Event) {
        when (event) {
            is SharedAlbumsOverviewStore.Event.AlbumCreated -> {
                val action = SharedAlbumsOverviewFragmentDirections.actionSharedAlbumsOverviewFragmentToSharedAlbumsShareFragment(event.album)
                router.fragment.navigate(action)
            }
            SharedAlbumsOverviewStore.Event.CreateAlbumError -> {
                val action =
                    SharedAlbumsOverviewFragmentDirections.actionSharedAlbumsOverviewFragmentToSharedAlbumsErrorDialog()
                router.fragment.navigate(action)
            }
            SharedAlbumsOverviewStore.Event.LoadAlbumsError -> {
                // The load failure opens the error dialog with true and navigates with result code
                // 3. The create failure opens it with no argument through plain navigate, so only
                // the load failure expects a result back.
                val action = SharedAlbumsOverviewFragmentDirections.actionSharedAlbumsOverviewFragmentToSharedAlbumsErrorDialog(true)
                router.fragment.navigateWithResult(action, 3)
            }
        }
    }

    private fun setupSwipeRefreshLayout() {
        with(fragment.binding.swipeRefreshLayout) {
            // Each pull re-runs the load middleware, which dispatches LoadAlbums before it starts
            // the request.
            setOnRefreshListener { store.dispatch(loadMiddleware) }
        }
    }

    private fun setupEmptyState() {
        with(fragment.binding.emptyState) {
            emptyHeadline.text = translations["sharedAlbum.introScreen.headline"]
            // The step labels come from Android string resources, while the headline and step
            // texts come from translations.
            stepOneLabel.text = fragment.getString(R.string.shared_album_step_one_label)
            stepOneInfo.text = translations["sharedAlbum.introScreen.step1"]
            stepTwoLabel.text = fragment.getString(R.string.shared_album_step_two_label)
            stepTwoInfo.text = translations["sharedAlbum.introScreen.step2"]
            stepThreeLabel.text = fragment.getString(R.string.shared_album_step_three_label)
            stepThreeInfo.text = translations["sharedAlbum.introScreen.step3"]
        }
    }

    private fun setupRecyclerView() {
        with(fragment.binding.recyclerView) {
            // One column count, read from an integer resource, feeds the layout manager, the span
            // lookup and the spacing decoration, so all three agree on the grid width.
            val columnsCount = context.getInt(R.integer.image_grid_columns)
            val layoutManager = GridLayoutManager(context, columnsCount)
            val spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // Span sizes are left to the adapter, which is given columnsCount so it can
                    // size a position against the full row width.
                    return imageSelectionAdapter.getSpanSize(position, columnsCount)
                }
            }

            // Fixed size lets RecyclerView skip re-measuring itself when the adapter's contents
            // change.
            setHasFixedSize(true)
            this.layoutManager = layoutManager
            layoutManager.spanSizeLookup = spanSizeLookup

            adapter = imageSelectionAdapter
            setEnableChangeAnimations()

            val itemSpacing = context.getDimen(R.dimen.image_grid_item_spacing)
            // The decoration gets the same span lookup as the layout manager, so its spacing
            // follows items that cover more than one column.
            val itemSpacingDecoration = GridItemSpacingDecoration(columnsCount, itemSpacing, true, spanSizeLookup)
            addItemDecoration(itemSpacingDecoration)

            applyNavBarInsetMargin()

            // Album ids are strings. Only ids that parse as Long open the detail screen with
            // result code 1. Any other id makes the click do nothing.
            imageSelectionAdapter.albumClickListener = {
                it.id.toLongOrNull()?.let { id ->
                    val action = SharedAlbumsOverviewFragmentDirections.actionSharedAlbumsOverviewFragmentToSharedAlbumsDetailFragment(id)
                    router.fragment.navigateWithResult(action, 1)
                }
            }
        }
    }

    private fun setupCreateAlbumButtons() {
        // The empty-state button and the list button share one label and one click handler, so
        // either of them starts album creation.
        val text = translations["sharedAlbum.newAlbum.button"]
        fragment.binding.emptyState.createAlbumEmptyStateButton.text = text
        fragment.binding.createAlbumButton.text = text
        fragment.binding.createAlbumButton.setOutlined(true)
        fragment.binding.emptyState.createAlbumEmptyStateButton.applyNavBarInsetMargin()
        fragment.binding.emptyState.createAlbumEmptyStateButton.setOnClickListener { createClicked() }
        fragment.binding.createAlbumButton.applyNavBarInsetMargin()
        fragment.binding.createAlbumButton.setOnClickListener { createClicked() }
    }

    private fun createClicked() {
        // The tracking event fires before the name dialog opens with result code 2.
        tracking.tools.event("sharedFolders_createAlbum", null)
        val action = SharedAlbumsOverviewFragmentDirections.actionSharedAlbumsOverviewFragmentToSharedAlbumsNameDialog()
        router.fragment.navigateWithResult(action, 2)
    }
}
