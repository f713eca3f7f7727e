/*
 * Connects the photobook page-editing screen to a PhotobookStore. Button clicks, recycler-view
 * item callbacks and drag gestures become either store actions or calls on the parent photobook
 * fragment. run() must be called first: it creates the scroll-drag listener that page clicks and
 * drag paging read, then installs the listeners, and only then subscribes the state consumer. Page
 * clicks and drag paging share moveCounter. Each page move raises it, and a delayed post lowers it
 * again, so a new step is refused while a move is still settling. Flags on the consumer are set
 * before the matching dispatch or dialog, so the consumer can react to the state that follows.
 */
package de.sellato.myposterapp.feature.photobook.configurator.detail

import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import androidx.core.os.bundleOf
import androidx.palette.graphics.Palette
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import coil.util.CoilUtils
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.canvas.CanvasConfiguratorScrollDragListener
import de.sellato.myposterapp.core.canvas.CanvasConfiguratorScrollDragView
import de.sellato.myposterapp.core.common.util.functions.bindLong
import de.sellato.myposterapp.core.common.util.functions.getThemeColor
import de.sellato.myposterapp.core.data.tracking.Tracking
import de.sellato.myposterapp.core.model.domain.canvas.CanvasDetailBottomSheetMode
import de.sellato.myposterapp.core.model.domain.canvas.CanvasText
import de.sellato.myposterapp.core.model.domain.canvas.ConfigurationCanvasSlot
import de.sellato.myposterapp.core.model.domain.canvas.ConfigurationCanvasText
import de.sellato.myposterapp.core.model.domain.photobook.PhotobookConfigurationPage
import de.sellato.myposterapp.core.util.AddToCartButtonPositionHandler
import de.sellato.myposterapp.core.util.applyNavBarInsetMargin
import de.sellato.myposterapp.core.util.applyNavBarInsetPadding
import de.sellato.myposterapp.core.util.extension.setEnableChangeAnimations
import de.sellato.myposterapp.feature.photobook.configurator.PhotobookState
import de.sellato.myposterapp.feature.photobook.configurator.PhotobookStore
import kotlin.math.sign

/**
 * The actual logic to setup the Fragment from [PhotobookDetailFragment].
 * The [PhotobookDetailStateConsumer] is subscribed to the [PhotobookStore] once the store is ready.
 */
internal class PhotobookDetailFragmentSetup(private val fragment: PhotobookDetailFragment,
                                            private val store: PhotobookStore,
                                            private val pagesAdapter: PhotobookDetailPagesAdapter,
                                            private val consumer: PhotobookDetailStateConsumer,
                                            private val tracking: Tracking) {

    /**
     * Read from an integer resource. A page click uses it once as its settle window, and drag
     * paging uses it doubled as the interval between steps.
     */
    private val dragScrollDelayMillis by fragment.bindLong(R.integer.canvas_drag_scroll_delay_milliseconds)
    /**
     * Assigned only in run(). onPageClicked and selectNextPage read its dragState, so neither may
     * be reached before run() has executed.
     */
    private lateinit var scrollDragListener: CanvasConfiguratorScrollDragListener

    /**
     * The design (canvas) id stored at the previous drag step. trackNextPageSelection compares it
     * with the currently selected page's design id. It is null until the first step, so the first
     * comparison reports "newDesign".
     */
    private var selectedPageInitialDesignId: Int? = null

    /**
     * The number of page moves still inside their delay window. While it is above zero,
     * selectNextPage will not step.
     */
    private var moveCounter = 0

    private fun onAddPageButtonClicked() {
        // Set before the dispatch so the consumer sees the flag when the state produced by this
        // action arrives.
        consumer.pageAdded = true
        store.dispatch(PhotobookStore.Action.AddPageButtonClicked)
        tracking.tools.event(null, "photobook_addPages")
    }

    /**
     * Returns null when there is no configuration or no page has this id. Every caller then skips
     * its action.
     */
    private fun getPage(pageId: Int) =
        store.currentState.configuration?.pages?.firstOrNull { it.id == pageId }

    private fun onAddToCartButtonClicked() {
        // Clicks are ignored while an add-to-cart is in progress. In edit mode the existing
        // article is updated instead of a new one being added.
        if (!store.currentState.coreState.isAddToCartOngoing) {
            if (store.currentState.isEditMode) {
                fragment.photobookFragment.updateArticle()
            } else {
                fragment.photobookFragment.addToCart()
            }
        }
    }

    private fun onPageClicked(clickedPageId: Int) {
        getPage(clickedPageId)?.let {
            // A click only selects a page while the drag listener is idle, so a touch during a
            // drag or settle is ignored. Raising moveCounter also blocks drag paging for one
            // dragScrollDelayMillis.
            if (scrollDragListener.dragState == RecyclerView.SCROLL_STATE_IDLE) {
                moveCounter++
                store.dispatch(PhotobookStore.Action.PageSelected(it))
                fragment.binding.pagesRecyclerView.postDelayed({ moveCounter-- }, dragScrollDelayMillis)
            }
        }
    }

    private fun onTemplateButtonClicked() {
        fun getTemplateButtonForegroundColor() {
            fragment.binding.pagesRecyclerView
                .findViewHolderForLayoutPosition(0)
                ?.let { viewHolder ->
                    viewHolder.itemView.findViewById<ImageView>(R.id.imageView)
                        ?.let { imageView -> CoilUtils.result(imageView) }
                        ?.drawable
                        ?.let { drawable -> (drawable as? BitmapDrawable)?.bitmap }
                        ?.let { bitmap -> Palette.Builder(bitmap).generate().dominantSwatch }
                        ?: fragment.requireContext().getThemeColor(R.attr.colorPrimary)
                }
        }

        getTemplateButtonForegroundColor()
        fragment.photobookFragment.startTemplateOverview()
    }

    /**
     * If there is no configuration, nothing happens, even for a filled slot. An empty slot opens
     * the image picker when the bottom sheet already shows the image pool or no unused images
     * remain; otherwise SlotClicked goes to the store. A filled slot opens the image editor, but
     * only if the page is found.
     */
    private fun onSlotClicked(pageId: Int, slot: ConfigurationCanvasSlot) {
        val page = getPage(pageId)
        val configuration = store.currentState.configuration ?: return

        if (slot.photo == null) {
            if ((store.currentState.coreState.detailBottomSheetMode == CanvasDetailBottomSheetMode.IMAGE_POOL) ||
                configuration.unusedImages.isEmpty()) {
                fragment.photobookFragment.startImagePickerForPage(slot)
            } else {
                store.dispatch(PhotobookStore.Action.SlotClicked(slot))
            }
        } else if (page != null) {
            fragment.photobookFragment.startImageEditor(page, slot)
        }
    }

    /**
     * The page selection is dispatched before the text click, so the store already has this page
     * selected when it handles TextClicked.
     */
    private fun onTextClicked(pageId: Int, text: ConfigurationCanvasText) {
        getPage(pageId)?.let {
            store.dispatch(PhotobookStore.Action.PageSelected(it))
            store.dispatch(PhotobookStore.Action.TextClicked(text))
        }
    }

    private fun setupRecyclerView() {
        fragment.binding.pagesRecyclerView.apply {
            layoutManager = LinearLayoutManager(fragment.requireContext())
            adapter = pagesAdapter
            setEnableChangeAnimations(false)
            applyNavBarInsetPadding()
        }

        pagesAdapter.apply {
            // Each adapter callback below is forwarded to a handler in this class, a store action
            // or a fragment method. Callbacks that carry a pageId resolve it through getPage and
            // do nothing if it is unknown.
            pageClickListener = { onPageClicked(it) }
            templateButtonClickListener = { onTemplateButtonClicked() }
            overviewButtonClickListener = { fragment.photobookFragment.startOverview() }
            slotClickListener = { pageId, slot -> onSlotClicked(pageId, slot) }
            // Tapping a clipart and dropping one (below) both send the same
            // "photobook_addCliparts" event.
            clipartClickListener = {
                tracking.tools.event(null, "photobook_addCliparts")
                store.dispatch(PhotobookStore.Action.ClipartClicked(it))
            }
            textClickListener = { pageId, text -> onTextClicked(pageId, text) }
            addPageButtonClickListener = { onAddPageButtonClicked() }
            previewButtonClickListener = fragment.photobookFragment::startPreview
            slotDragStartedListener = { pageId ->
                getPage(pageId)?.let {
                    store.dispatch(PhotobookStore.Action.ImageDragStarted(it))
                }
            }
            slotDragEndedListener = { store.dispatch(PhotobookStore.Action.ImageDragEnded) }
            imageDroppedOnSlotListener = { pageId, slot, imageInstanceId, mimeType ->
                getPage(pageId)?.let {
                    store.dispatch(
                        PhotobookStore.Action.ImageDroppedOnSlot(
                            it,
                            slot,
                            imageInstanceId,
                            mimeType
                        )
                    )
                }
            }
            clipartDroppedListener = { pageId, x, y ->
                store.dispatch(PhotobookStore.Action.ClipartDropped(pageId, x, y))
                tracking.tools.event(null, "photobook_addCliparts")
            }
            // Layout is suppressed for the length of an element drag. The finished, canceled and
            // scale-finished callbacks each lift the suppression. Canceling dispatches nothing, so
            // the store gets no end action in that case.
            elementDragStartedListener = {
                fragment.binding.pagesRecyclerView.suppressLayout(true)
                store.dispatch(PhotobookStore.Action.ElementDragStarted)
            }
            elementDragFinishedListener = { pageId, rect ->
                fragment.binding.pagesRecyclerView.suppressLayout(false)
                store.dispatch(PhotobookStore.Action.ElementDragFinished(pageId, rect))
            }
            elementDragCanceledListener = { fragment.binding.pagesRecyclerView.suppressLayout(false) }
            elementScaleFinishedListener = { pageId, rect, scale ->
                fragment.binding.pagesRecyclerView.suppressLayout(false)
                store.dispatch(PhotobookStore.Action.ElementScaleFinished(pageId, rect, scale))
            }
            // Deleting a text element asks for confirmation through a dialog. Any other element,
            // or no selection at all, dispatches DeleteSelectedElement directly.
            elementDeleteListener = {
                val elementId = store.currentState.coreState.selectedElementId
                val page = store.currentState.selectedPage
                val deleteElement = elementId?.let { page?.canvas?.getElement(it) }

                if (deleteElement is CanvasText) {
                    fragment.photobookFragment.startConfirmDeleteTextDialog()
                } else {
                    store.dispatch(PhotobookStore.Action.DeleteSelectedElement)
                }
            }
            // The text editor opens only when the selected element exists on the selected page and
            // is a ConfigurationCanvasText. Otherwise nothing happens.
            elementEditListener = {
                val page: PhotobookConfigurationPage? = store.currentState.selectedPage
                val element: ConfigurationCanvasText? = store.currentState.coreState.selectedElementId
                    ?.let { page?.canvas?.getElement(it) as? ConfigurationCanvasText }

                if (page != null && element != null) {
                    fragment.photobookFragment.startTextEditor(page, element)
                }
            }
            shippingPriceLabelClicked = {
                fragment.startShippingPriceScreen()
            }
        }
    }

    private fun setupScrollDragView() {
        val scrollDragView: CanvasConfiguratorScrollDragView = fragment.binding.scrollDragView
        scrollDragView.setOnDragListener(scrollDragListener)
    }

    /**
     * Called by the scroll-drag listener with a direction whose sign picks the previous or next
     * page. Backward steps are taken only while the listener is DRAGGING, and forward steps only
     * while it is SETTLING. Example: the selected page is at index 2 and direction is -5; sign
     * gives -1, so index 1 is selected. If the selected id is not in the list, indexOfFirst
     * returns -1: a forward step then selects index 0 and a backward step finds nothing. At either
     * end getOrNull returns null, so no page is selected, but the counter and the delayed post
     * still run.
     */
    private fun selectNextPage(direction: Int) {
        if (moveCounter == 0 &&
            ((direction < 0 && scrollDragListener.dragState == RecyclerView.SCROLL_STATE_DRAGGING) ||
                    (direction > 0 && scrollDragListener.dragState == RecyclerView.SCROLL_STATE_SETTLING))) {
            moveCounter++

            val state = store.currentState
            val pages = state.configuration?.pages ?: return

            val currentPageIndex = pages.indexOfFirst { it.id == state.coreState.selectedPageId }
            pages.getOrNull(currentPageIndex + direction.sign)?.let { nextPage ->
                trackNextPageSelection(state)
                selectedPageInitialDesignId = nextPage.canvas.id
                store.dispatch(PhotobookStore.Action.PageSelected(nextPage))
            }

            // For example, a 300 ms resource gives 600 ms between repeated steps.
            val doubleDelay = dragScrollDelayMillis * 2
            fragment.binding.pagesRecyclerView.postDelayed(
                {
                    // When the last pending move expires, the method calls itself. It keeps
                    // stepping in the same direction every doubled delay for as long as the drag
                    // state still qualifies.
                    moveCounter--
                    if (moveCounter == 0) {
                        selectNextPage(direction)
                    }
                },
                doubleDelay
            )
        }
    }

    private fun setupAddTextButton() {
        fragment.binding.addTextButton.apply {
            text = fragment.translations["configurator.editPage.textButton"]
            setOnClickListener {
                store.dispatch(PhotobookStore.Action.AddTextButtonClicked)
                // The selected page is read right after the dispatch, and its last text goes to
                // the editor. texts.last() needs that page to hold at least one text, because it
                // throws on an empty list.
                val selectedPage = store.currentState.selectedPage ?: return@setOnClickListener
                fragment.photobookFragment.startTextEditor(selectedPage,
                                                                  selectedPage.canvas.texts.last())
            }
        }
    }

    private fun setupAddToCartButton() {
        fragment.binding.addToCartButton.setOnClickListener { onAddToCartButtonClicked() }

        // The handler is given the root view, recycler, button, progress bar and adapter, and is
        // stored on the fragment.
        fragment.addToCartButtonPositionHandler = AddToCartButtonPositionHandler(
            fragment.requireView(),
            fragment.binding.pagesRecyclerView,
            fragment.binding.addToCartButton,
            fragment.binding.addToCartProgressBar,
            pagesAdapter
        )

        fragment.binding.addToCartButton.applyNavBarInsetMargin()
    }

    private fun setupDeletePageButton() {
        fragment.binding.deletePageButton.setOnClickListener {
            // Set before the confirmation dialog is shown, so the consumer can react when the
            // deletion reaches the state.
            consumer.pageDeleted = true
            fragment.photobookFragment.startConfirmDeletePageDialog()
        }
    }

    fun run() {
        // This must come first, because the click and drag handlers installed below read
        // scrollDragListener.
        scrollDragListener = CanvasConfiguratorScrollDragListener(
            fragment.binding.scrollDragView
        ) { selectNextPage(it) }
        setupAddTextButton()
        setupRecyclerView()
        setupScrollDragView()
        setupAddToCartButton()
        setupDeletePageButton()
        // The subscription is tied to the view lifecycle owner rather than to the fragment, and it
        // starts only once the store reports ready.
        store.subscribeOnReady(fragment.viewLifecycleOwner, consumer)
    }

    private fun trackNextPageSelection(state: PhotobookState) {
        val nextSelectedPage = state.selectedPage ?: return
        val nextSelectedPageDesignId = nextSelectedPage.canvas.id

        // The when uses selectedPageInitialDesignId as its subject. For example, a stored id of 7
        // and a selected page with canvas id 7 gives "currentDesign"; a selected canvas id of 9
        // gives "newDesign".
        val navigationOption = when (selectedPageInitialDesignId) {
            nextSelectedPageDesignId -> "currentDesign"
            else -> "newDesign"
        }

        tracking.tools.event(bundleOf("option" to navigationOption), "photobook_editPages")
    }
}
