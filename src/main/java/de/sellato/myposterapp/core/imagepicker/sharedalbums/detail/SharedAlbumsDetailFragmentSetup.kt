/*
 * Wires the shared-album detail screen: it sets translated labels and click handlers on the
 * fragment's views, configures the image grid and its adapter callbacks, and pads the grid around
 * the floating button and system bars. User input reaches the store either as plain actions or as
 * middleware dispatches carrying the album id. Store events come back through handleEvent and turn
 * into routing or a result for the previous screen. run needs the fragment's view to exist,
 * because the state and event subscriptions are bound to the view lifecycle owner.
 */
package de.sellato.myposterapp.core.imagepicker.sharedalbums.detail

import android.view.View
import android.view.ViewGroup
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.common.util.functions.getDimen
import de.sellato.myposterapp.core.common.util.functions.getInt
import de.sellato.myposterapp.core.data.tracking.Tracking
import de.sellato.myposterapp.core.screen.navigation.ResultCode
import de.sellato.myposterapp.core.screen.navigation.setResult
import de.sellato.myposterapp.core.screen.uiarchitecture.handle
import de.sellato.myposterapp.core.ui.util.doOnApplyInsets
import de.sellato.myposterapp.core.ui.util.setEnableChangeAnimations
import de.sellato.myposterapp.core.ui.view.util.recyclerview.GridItemSpacingDecoration
import de.sellato.myposterapp.core.util.Translations

class SharedAlbumsDetailFragmentSetup(
    private val fragment: SharedAlbumsDetailFragment,
    private val args: SharedAlbumsDetailFragmentArgs,
    private val store: SharedAlbumsDetailStore,
    private val stateConsumer: SharedAlbumsDetailStateConsumer,
    private val router: SharedAlbumsDetailRouter,
    private val loadMiddleware: SharedAlbumsDetailLoadMiddleware,
    private val deleteImageMiddleware: SharedAlbumsDetailDeleteImageMiddleware,
    private val sharedAlbumsDetailAdapter: SharedAlbumsDetailAdapter
) {

    /**
     * Both properties read through to the fragment on every access rather than being captured at
     * construction.
     */
    val tracking: Tracking
        get() = fragment.tracking
    val translations: Translations
        get() = fragment.translations

    fun run() {
        fragment.setupAppBarLayout()
        setupTabBar()
        setupSwipeRefreshLayout()
        setupRecyclerView()
        setupEmptyState()
        setupCreateProductButton()
        setupInsets()

        // Both subscriptions are registered before the load is dispatched, so the state changes
        // and events that load produces find their observers already attached.
        stateConsumer.subscribeTo(fragment.viewLifecycleOwner, store.state)
        store.events.handle(fragment.viewLifecycleOwner, ::handleEvent)
        // The load is dispatched only while loading is still INITIAL, so a store whose state has
        // moved past that phase is not loaded again when the view is recreated.
        if (store.currentState.loading == SharedAlbumsDetailState.Loading.INITIAL) {
            store.dispatch(
                loadMiddleware,
                SharedAlbumsDetailLoadMiddleware.Parameters(args.albumId)
            )
        }
    }

    private fun handleEvent(event: SharedAlbumsDetailStore.Event) {
        when (event) {
            // A load failure opens the error dialog with fromLoadError set, while an edit failure
            // opens it without the flag.
            SharedAlbumsDetailStore.Event.LoadAlbumError -> router.toErrorDialog(fromLoadError = true)
            SharedAlbumsDetailStore.Event.EditAlbumError -> router.toErrorDialog()
            SharedAlbumsDetailStore.Event.Deleted -> {
                // The SUCCESS result carries the album id with a null second value and is set
                // before popping, so it is in place when the previous screen resumes.
                fragment.setResult(
                    ResultCode.SUCCESS,
                    SharedAlbumsDetailFragment.Result(args.albumId, null)
                )
                // Pops the detail itself: the delete dialog's entry may still be on top of it.
                fragment.findNavController().popBackStack(R.id.sharedAlbumsDetailFragment, true)
            }
        }
    }

    private fun setupTabBar() {
        with(fragment.binding) {
            deleteButton.setText(translations.get("common.delete"))
            deleteButton.setOnClickListener {
                // The tap is ignored unless the current state reports isDeletable, in which case
                // nothing is tracked and no dialog opens.
                if (store.currentState.isDeletable()) {
                    tracking.tools.event("sharedFolders_deleteAlbum", null)
                    router.toDeleteDialog()
                }
            }
            changeNameButton.setText(translations.get("sharedAlbum.album.rename"))
            changeNameButton.setOnClickListener {
                tracking.tools.event("sharedFolders_name", null)
                // Passes the album's current name, or null while no album is loaded yet.
                router.toNameDialog(store.currentState.album?.name)
            }
            addImagesButton.setText(translations.get("sharedAlbum.album.addImages"))
            addImagesButton.setOnClickListener {
                tracking.tools.event("sharedFolders_addImages", null)
                router.toImageGallery()
            }
        }
    }

    private fun setupSwipeRefreshLayout() {
        // Pull-to-refresh reuses the initial load's middleware and album id but skips the INITIAL
        // check, so it reloads in any state.
        fragment.binding.swipeRefreshLayout.setOnRefreshListener {
            store.dispatch(
                loadMiddleware,
                SharedAlbumsDetailLoadMiddleware.Parameters(args.albumId)
            )
        }
    }

    private fun setupRecyclerView() {
        with(fragment.binding.recyclerView) {
            // The column count comes from a resource integer and feeds both the layout manager and
            // the spacing decoration, which keeps spacing in step with the number of columns.
            val columns = context.getInt(R.integer.image_grid_columns)
            setHasFixedSize(true)
            layoutManager = GridLayoutManager(context, columns)
            adapter = sharedAlbumsDetailAdapter
            setEnableChangeAnimations()
            addItemDecoration(
                GridItemSpacingDecoration(
                    columns,
                    context.getDimen(R.dimen.image_grid_item_spacing),
                    true
                )
            )
        }
        sharedAlbumsDetailAdapter.apply {
            itemClickListener = {
                store.dispatch(SharedAlbumsDetailStore.Action.ImageSelected(it))
            }
            removeButtonClickListener = { image ->
                if (!store.currentState.usedSharedAlbumImageIds.contains(image.id)) {
                    store.dispatch(
                        deleteImageMiddleware,
                        SharedAlbumsDetailDeleteImageMiddleware.Parameters(
                            args.albumId,
                            image
                        )
                    )
                }
            }
            itemLongPressedListener = {
                store.dispatch(SharedAlbumsDetailStore.Action.ImageLongPressed(it))
            }
            itemLongPressReleasedListener = {
                store.dispatch(SharedAlbumsDetailStore.Action.ImageLongPressReleased)
            }
        }
    }

    private fun setupEmptyState() {
        fragment.binding.emptyHeadline.setText(translations.get("sharedAlbum.emptyState.headline"))
        fragment.binding.emptyInfo.setText(translations.get("sharedAlbum.emptyState.copy"))
    }

    private fun setupCreateProductButton() {
        fragment.binding.createProductButton.text = translations.get("sharedAlbum.album.create")
        fragment.binding.createProductButton.setOutlined(true)
        fragment.binding.createProductButton.setOnClickListener {
            tracking.tools.event("sharedFolders_createProduct", null)
            router.toProductsOverview()
        }
    }

    private fun setupInsets() {
        with(fragment.binding) {
            // The button's bottom margin from the layout is read once, before the insets callback
            // overwrites it, and then serves as the fixed gap; it falls back to 0 when the params
            // are not MarginLayoutParams.
            val buttonPadding =
                ((createProductButton.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0)
            // Keeps the last grid items clear of the floating button and the system bars
            val doOnApplyInsets = { _: View, windowInsets: WindowInsetsCompat ->
                val safeAreaBottom = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom
                recyclerView.updatePadding(
                    bottom = buttonPadding + createProductButton.height + buttonPadding + safeAreaBottom
                )
                createProductButton.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    // For example, with a gap of 16, a button height of 48 and a bottom bar inset
                    // of 24, the grid gets 16 + 48 + 16 + 24 = 104 of bottom padding and the
                    // button gets a bottom margin of 16 + 24 = 40.
                    setMargins(
                        leftMargin,
                        topMargin,
                        rightMargin,
                        buttonPadding + safeAreaBottom
                    )
                }
            }
            // The callback relies on createProductButton.height, which is only valid after layout.
            // An already laid-out button with no pending layout request attaches the insets
            // handler immediately; otherwise the handler waits for the first layout pass.
            if (createProductButton.isLaidOut && !createProductButton.isLayoutRequested) {
                coordinatorLayout.doOnApplyInsets(doOnApplyInsets)
            } else {
                createProductButton.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        view: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        // The listener removes itself on its first call, so the insets handler is
                        // attached only once even if the button lays out again.
                        view.removeOnLayoutChangeListener(this)
                        coordinatorLayout.doOnApplyInsets(doOnApplyInsets)
                    }
                })
            }
        }
    }
}
