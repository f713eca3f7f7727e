/*
 * Base view-model store for a canvas configurator that turns UI callbacks (taps, drags, scaling,
 * image pool and editor results) into state changes by passing reducer functions to setState.
 * Requests that need a dialog, editor or navigation are instead emitted as CoreEvents through
 * coreEventHandler. The add-to-cart flow runs onAddToCartButtonClick, then an empty-slot check,
 * then checkForUnchangedTexts, then addToCart, which launches createArticle or updateArticle in
 * viewModelScope and emits a navigation or error event. Subclasses supply config, data, page
 * names, page selection and article persistence. The coreState.isAddToCartOngoing flag stops a
 * second add-to-cart from starting while one runs.
 */
package de.sellato.myposterapp.canvas.configurator

import android.view.ViewGroup
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import de.sellato.myposterapp.canvas.model.CanvasAssetFilter
import de.sellato.myposterapp.canvas.model.CanvasBackgroundItem
import de.sellato.myposterapp.canvas.model.CanvasClipart
import de.sellato.myposterapp.canvas.model.CanvasConfiguration
import de.sellato.myposterapp.canvas.model.CanvasData
import de.sellato.myposterapp.canvas.model.CanvasDetailBottomSheetMode
import de.sellato.myposterapp.canvas.model.ConfigurationCanvas
import de.sellato.myposterapp.canvas.model.CanvasElement
import de.sellato.myposterapp.canvas.model.CanvasLayout
import de.sellato.myposterapp.canvas.model.CanvasLine
import de.sellato.myposterapp.canvas.model.CanvasPage
import de.sellato.myposterapp.canvas.model.ConfigurationCanvasSlot
import de.sellato.myposterapp.canvas.model.ConfigurationCanvasText
import de.sellato.myposterapp.canvas.util.CanvasImageFitCalculator
import de.sellato.myposterapp.canvas.util.CanvasTextLayouter
import de.sellato.myposterapp.canvas.util.calendar
import de.sellato.myposterapp.canvas.util.updateSelectedCanvasElement
import de.sellato.myposterapp.canvas.util.createTransliterationReplacements
import de.sellato.myposterapp.canvas.util.doesTextContainNumberRegex
import de.sellato.myposterapp.canvas.util.getWholeStringsRegex
import de.sellato.myposterapp.canvas.util.removeWhitespaceAroundSingleLetters
import de.sellato.myposterapp.core.common.util.functions.isUiTestEnvironment
import de.sellato.myposterapp.core.data.image.ImagePool
import de.sellato.myposterapp.core.data.tracking.Tracking
import de.sellato.myposterapp.core.model.domain.Accessory
import de.sellato.myposterapp.core.model.domain.image.Image
import de.sellato.myposterapp.core.model.domain.imageeditor.ImageEditorItem
import de.sellato.myposterapp.core.screen.uiarchitecture.SimpleStore
import de.sellato.myposterapp.core.screen.uiarchitecture.Store
import de.sellato.myposterapp.core.util.EventHandler
import java.text.Normalizer
import java.util.Calendar
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * S is the concrete state type tied to the configuration type C and page type P, and E is the
 * store's own event type, separate from the CoreEvent stream below.
 */
abstract class CanvasConfiguratorStore<
        S : CanvasConfiguratorState<S, C, P>,
        C : CanvasConfiguration<C, P>,
        P : CanvasPage<P>,
        E : Store.Event>(
        val textLayouter: CanvasTextLayouter,
        val imageFitCalculator: CanvasImageFitCalculator,
        val tracking: Tracking,
        val imagePool: ImagePool,
        savedStateHandle: SavedStateHandle
) :
        SimpleStore<S, E>(savedStateHandle) {
    /**
     * One-off UI requests emitted through coreEventHandler instead of being kept in state, so they
     * are not replayed from saved state.
     */
    abstract class CoreEvent : Store.Event {
        class StartImageEditor(val page: CanvasPage<*>?, val slot: ConfigurationCanvasSlot) : CoreEvent()
        class StartTextEditor(val page: CanvasPage<*>?, val text: ConfigurationCanvasText) : CoreEvent()
        /**
         * Maps each flagged text to the sorted display names of the pages it appears on, one entry
         * per page occurrence.
         */
        class StartUnchangedTextsDialog(val textLocations: Map<String, List<String>>) : CoreEvent()
        /**
         * Page display names joined with the default ", " separator, for example "Page 1, Page 3".
         */
        class StartEmptySlotsDialog(val pageNames: String) : CoreEvent()
        class StartImagePickerForSlot(val slot: ConfigurationCanvasSlot) : CoreEvent()
        object StartDeleteSelectedElementDialog : CoreEvent()
        object NavigateToCart : CoreEvent()
        class NavigateToAccessoryRecommendations(val recommendations: List<Accessory>) : CoreEvent()
        class PersistImagesDownloadError(val errorCount: Int) : CoreEvent()
        object PersistImagesStorageError : CoreEvent()
        object ShowAddToCartError : CoreEvent()
    }

    class Config(
        val defaultExternalTextSize: Int,
        val trackingPrefix: String,
        val disableRefinementWhenNoElementIsRefined: Boolean
    )

    /**
     * trackingPrefix starts every tracking event name sent through trackingEvent and appears in
     * the add-to-cart error log.
     */
    abstract val config: Config
    abstract suspend fun createArticle(configuration: C, thumbnailRenderRootView: ViewGroup): Result<Unit>
    /**
     * Maps a zero-based page index to the name shown in the empty-slot and unchanged-text dialogs.
     */
    abstract fun getPageNameForPosition(pageIndex: Int): String
    /**
     * Its words list is the set of placeholder words checked by checkForUnchangedTexts, and null
     * is treated as an empty list.
     */
    abstract val data: CanvasData?
    abstract suspend fun updateArticle(configuration: C, thumbnailRenderRootView: ViewGroup): Result<Unit>

    /**
     * Events are delivered within viewModelScope, so emission stops when the store is cleared.
     */
    val coreEventHandler = EventHandler<CoreEvent>(viewModelScope)

    open fun onAddPageClick() = Unit

    /**
     * Does nothing without a configuration or while an add-to-cart is running. Edit mode skips
     * both the empty-slot and unchanged-text checks and goes straight to addToCart.
     */
    fun onAddToCartButtonClick(thumbnailRenderRootView: ViewGroup) {
        val configuration = currentState.configuration ?: return
        if (currentState.coreState.isAddToCartOngoing) return

        if (currentState.isEditMode) {
            addToCart(thumbnailRenderRootView)
        } else {
            // Collects the index of every page with at least one empty slot. For example, empty
            // slots on pages 0 and 2 give [0, 2], which becomes two page names in the dialog.
            val indexesOfPageWithEmptySlots = configuration.pages.indices
                .filter { index -> configuration.pages[index].canvas.slots.any { slot -> slot.isEmpty() } }

            // In a UI test environment the dialog is bypassed and the flow continues as if no slot
            // were empty.
            if (indexesOfPageWithEmptySlots.isNotEmpty() && !isUiTestEnvironment()) {
                coreEventHandler.emit(
                    CoreEvent.StartEmptySlotsDialog(
                        indexesOfPageWithEmptySlots.joinToString(transform = ::getPageNameForPosition)
                    )
                )
            } else {
                // addToCart runs only if checkForUnchangedTexts finds nothing to report. Otherwise
                // the unchanged-text dialog takes over.
                checkForUnchangedTexts(configuration) { addToCart(thumbnailRenderRootView) }
            }
        }
    }

    open fun onBackgroundsFilterSelected(filter: CanvasAssetFilter) {
        setState { selectBackgroundsFilterState(filter) }
    }

    abstract fun onSelectPage(page: P)

    /**
     * The upper bound is the last page index, so overshooting past the last page selects the
     * last page. Example: 3 pages, position 2, delta +3 gives index 2, the last page.
     */
    fun onDragScroll(pageIndexDelta: Int) {
        // The coerceAtLeast(0) keeps the range valid when the page list is empty (lastIndex is -1)
        // or null. getOrNull then yields null and the method returns. Position 1 with delta -5
        // clamps to index 0.
        val targetIndex = (currentState.selectedPagePosition + pageIndexDelta)
            .coerceIn(0, (currentState.pages?.lastIndex ?: 0).coerceAtLeast(0))
        val targetPage = currentState.pages?.getOrNull(targetIndex) ?: return

        onSelectPage(targetPage)
    }

    /**
     * Resumes the flow the empty-slot dialog interrupted, so only the unchanged-text check runs
     * before addToCart.
     */
    fun onEmptySlotsDialogCancelled(thumbnailRenderRootView: ViewGroup) {
        val configuration = currentState.configuration ?: return

        checkForUnchangedTexts(configuration) { addToCart(thumbnailRenderRootView) }
    }

    fun onImagePickerImagePoolResult(images: List<Image>) {
        // A coroutine is needed because setStateSuspend suspends. observePersistedImages reads
        // currentState only after the new images are in state.
        viewModelScope.launch {
            setStateSuspend { imagePoolImagesState(images) }
            observePersistedImages(currentState)
        }
    }

    open fun onRemovePageClick() = Unit

    open fun onSelectLayout(canvasLayout: CanvasLayout) {
        setState { selectLayoutState(canvasLayout) }
    }

    /**
     * Flags texts the user has not entered that still contain digits or placeholder words. If any
     * are flagged it emits StartUnchangedTextsDialog; otherwise it calls continuation
     * synchronously.
     */
    fun checkForUnchangedTexts(configuration: CanvasConfiguration<C, P>, continuation: () -> Unit) {
        val words = data?.words ?: emptyList()
        val transliterationReplacements = createTransliterationReplacements()

        val uninitiatedTexts: MutableList<Pair<String, Int>> =
            configuration.pages
                .mapIndexed { index, page ->
                    page.canvas.texts
                        // Keeps texts not entered by the user that still contain numbers or placeholder words
                        .filter { text ->
                            val currentWord = transliterationReplacements.fold(
                                Normalizer.normalize(text.text, Normalizer.Form.NFC)
                            ) { word, (from, to) -> word.replace(from, to) }

                            // User-entered texts are never flagged, whatever they contain.
                            if (text.isUserText) {
                                false
                            } else {
                                // The current and the next year are not treated as numbers
                                val containsNumbers = if (currentWord.isEmpty()) {
                                    false
                                } else {
                                    // Matches of the current and next year are removed before the
                                    // digit search. A text holding only such a year is therefore
                                    // not flagged, while any other digit still is.
                                    val currentYear = calendar.get(Calendar.YEAR)
                                    val yearsRegex = getWholeStringsRegex(
                                        listOf(currentYear.toString(), (currentYear + 1).toString())
                                    )
                                    doesTextContainNumberRegex.containsMatchIn(
                                        yearsRegex.replace(removeWhitespaceAroundSingleLetters(currentWord), "")
                                    )
                                }

                                // Placeholder-word matching is skipped when data supplies no
                                // words. An empty text is never flagged by either test.
                                containsNumbers
                                    || (currentWord.isNotEmpty()
                                        && words.isNotEmpty()
                                        && getWholeStringsRegex(words)
                                            .containsMatchIn(removeWhitespaceAroundSingleLetters(currentWord)))
                            }
                        }
                        .map {
                            // The literal two-backslash-plus-0 sequence is turned into a newline
                            // for display. The dialog key is this raw text, not the normalized
                            // form used for matching.
                            it.text.replace("\\\\0", "\n") to index
                        }
                }
                .flatten()
                .toMutableList()

        // Groups the flagged pairs by text. mutableMapOf keeps first-seen order, so texts appear
        // in the dialog in page order of first occurrence.
        val uniqueUninitiatedTextsWithIndexes: MutableMap<String, MutableList<Int>> = mutableMapOf()

        for (entry in uninitiatedTexts) {
            val list = uniqueUninitiatedTextsWithIndexes.getOrPut(entry.first) {
                mutableListOf()
            }

            // The same text twice on one page adds that index twice. For example, "Name" on page 2
            // and twice on page 0 gives [2, 0, 0], sorted to [0, 0, 2] and then mapped to names.
            list.add(entry.second)
        }

        val orderedLocations = uniqueUninitiatedTextsWithIndexes.mapValues { entry ->
            entry.value.sorted().map { getPageNameForPosition(it) }
        }

        // As with empty slots, UI test environments skip the dialog and continue directly.
        if (orderedLocations.isNotEmpty() && !isUiTestEnvironment()) {
            coreEventHandler.emit(
                CoreEvent.StartUnchangedTextsDialog(
                    orderedLocations
                )
            )
        } else {
            continuation()
        }
    }

    /**
     * With trackingPrefix "p", the name "addToCart" is sent as "p_addToCart", with params passed
     * through unchanged.
     */
    fun trackingEvent(name: String, params: Map<String, Any>? = null) =
            tracking.tools.event("${config.trackingPrefix}_$name", params)

    /**
     * Picks the action name matching the runtime type of the selected element and tracks it. A
     * null name, or a selected element of any other type or none, sends nothing. The clipart
     * action has no default and must always be passed.
     */
    fun trackElementAction(
            // For CanvasSlot.
            onSlotElementAction: String? = null,
            // For CanvasClipart.
            onClipartElementAction: String?,
            // For CanvasText.
            onTextElementAction: String? = null,
            // For CanvasLine.
            onLineElementAction: String? = null,
            // Is captured and sent by all actions that have non-null name.
            additionalParams: Map<String, Any>? = null
    ) {
        val element = currentState.selectedElement

        val action = when(element) {
            is ConfigurationCanvasSlot -> onSlotElementAction
            is CanvasClipart -> onClipartElementAction
            is ConfigurationCanvasText -> onTextElementAction
            is CanvasLine -> onLineElementAction
            else -> null
        }

        if (action != null) {
            trackingEvent(action, additionalParams)
        }
    }

    /**
     * Hook called after image pool results are stored. It does nothing unless a subclass overrides
     * it.
     */
    open fun observePersistedImages(state: S) = Unit

    fun onSlotClick(slot: ConfigurationCanvasSlot) = setState { OnSlotClickReducer(slot)(this) }

    fun onTextClick(text: ConfigurationCanvasText) = setState { OnTextClickReducer(text)(this) }

    fun onClipartClick(clipart: CanvasClipart) = setState { this.onClipartClick(clipart) }

    fun onLineClick(line: CanvasLine) = setState { canvasConfiguratorStoreOnLineClick(line, this) }

    fun onImageDragStart() = setState { this.onImageDragStart() }

    fun onImageDragEnd() = setState { this.onImageDragEnd() }

    fun onImageDropOnSlot(imageInstanceId: String, page: P, slot: ConfigurationCanvasSlot, mimeType: String) =
        setState { ImageDropOnSlotReducer(imageInstanceId, page, slot, mimeType, this@CanvasConfiguratorStore).reduce(this) }

    fun onClipartDropOnPage(clipartInfoId: Long, x: Double, y: Double) = setState { this.onClipartDropOnPage(clipartInfoId, x, y) }

    fun onElementScale(x: Double, y: Double, width: Double, height: Double, rotation: Double) =
        setState { onElementScale(this, textLayouter, width, height, x, y, rotation) }

    fun onElementRotateFinish(x: Double, y: Double, rotation: Double) = setState { onElementRotateFinish(this, rotation, x, y) }

    fun onElementDragFinish(x: Double, y: Double) = setState { onElementDragFinish(this, x, y) }

    fun onDeselectPage() = setState { onDeselectPage(this) }

    fun onDeleteSelectedElementDialogResult() = setState { onDeleteSelectedElementDialogResult(this) }

    fun onAddTextClick() = setState { AddTextAction(this@CanvasConfiguratorStore)(this) }

    fun onAddSlotClick() = setState { AddSlotAction()(this) }

    /**
     * findElement looks up the element by canvas and id, and updateElement builds its replacement
     * from the configuration, page and old element. self converts the result back to S.
     */
    fun <T : CanvasElement<*, *>> updateSelectedElement(findElement: (ConfigurationCanvas, Long) -> T?, updateElement: (C, P, T) -> T) =
        setState { updateSelectedCanvasElement(findElement, updateElement).self }

    fun onMirrorHorizontalClick() = updateSelectedElement(ElementById(), MirrorElement())

    fun onRotateClick() = updateSelectedElement(SelectedPageSlotById(), RotateSlotPhoto())

    fun onLineCapClick() = updateSelectedElement(SelectedPageLineById(), ToggleLineCap(this))

    /**
     * The decrease and increase handlers share FitTextSize and differ only in choosing the next
     * external text size below or above the current one.
     */
    fun onDecreaseFontSizeClick() = updateSelectedElement(SelectedPageTextById(), FitTextSize(LastExternalTextSizeBelow(), this))

    fun onIncreaseFontSizeClick() = updateSelectedElement(SelectedPageTextById(), FitTextSize(FirstExternalTextSizeAbove(), this))

    fun onHasRefinementChange(hasRefinement: Boolean) {
        // Runs in a coroutine because the overload it calls suspends. The refinement type passed
        // may be null when there is no configuration.
        viewModelScope.launch { onHasRefinementChange(hasRefinement, currentState.configuration?.refinementType) }
    }

    fun removePhotoFromSlot(slot: ConfigurationCanvasSlot) {
        // A slot without a photo leaves state untouched.
        val photo = slot.photo ?: return
        setState { RemovePhotoFromSlotReducer(photo)(this) }
        // This second update applies ResetSlot to the selected page's slot found by the selected
        // id, not to the slot argument directly.
        updateSelectedElement(SelectedPageSlotById(), ResetSlot())
    }

    /**
     * Opens the editor for the selected element: the image editor for a slot with a photo, the
     * image picker for an empty slot, the text editor for a text.
     */
    fun onEditClick() {
        // Slots and texts emit an event without changing state. Other element types, or no
        // selection, do nothing.
        when (val element = currentState.selectedElement) {
            is ConfigurationCanvasSlot -> coreEventHandler.emit(
                if (element.photo != null) CoreEvent.StartImageEditor(currentState.selectedPage, element)
                else CoreEvent.StartImagePickerForSlot(element)
            )
            is ConfigurationCanvasText -> coreEventHandler.emit(CoreEvent.StartTextEditor(currentState.selectedPage, element))
            else -> Unit
        }
    }

    fun onImageEditorStart() = setState { onImageEditorStartReducer(this) }

    fun onImageEditorResult(items: List<ImageEditorItem>) {
        // Editor results arriving with no selected page are dropped.
        val selectedPage = currentState.selectedPage ?: return
        setState { onImageEditorResultReducer(this, selectedPage, items, imageFitCalculator) }
    }

    fun onTextEditorResult(items: List<ConfigurationCanvasText>) = setState { canvasTextEditorResultReducer(this, items).self }

    fun onImageDroppedOnImagePool(slotId: Long, imageInstanceId: String) =
        setState { onImageDroppedOnImagePoolReducer(this, slotId, imageInstanceId) }

    fun onImagePoolImageClicked(imageInstanceId: String) =
        setState { canvasConfiguratorStoreOnImagePoolImageClicked(imageInstanceId, this) }

    fun onImagePoolImageRemoveButtonClicked(imageInstanceId: String) =
        setState { canvasConfiguratorStoreOnImagePoolImageRemoveButtonClicked(imageInstanceId, this) }

    fun onImagePoolUsedImagesTabSelected() = setState { canvasConfiguratorStoreOnImagePoolUsedImagesTabSelected(this) }

    fun onImagePoolUnusedImagesTabSelected() = setState { canvasConfiguratorStoreOnImagePoolUnusedImagesTabSelected(this) }

    fun onNewClipartSelected(clipartInfoId: Long) = setState { canvasConfiguratorStoreOnNewClipartSelected(clipartInfoId, this) }

    fun onBottomBarTabClick(tab: CanvasDetailBottomSheetMode) = setState { this.onBottomBarTabClick(tab) }

    fun onClipartsFilterSelected(filter: CanvasAssetFilter) = setState { this.onClipartsFilterSelected(filter, this@CanvasConfiguratorStore) }

    fun onBackgroundSelected(item: CanvasBackgroundItem) = setState {
        // Color backgrounds go through BackgroundSelectedAction, and all other background items go
        // through the state's own onBackgroundSelected.
        if (item is CanvasBackgroundItem.Color) BackgroundSelectedAction(item)(this) else this.onBackgroundSelected(item)
    }

    private fun S.selectBackgroundsFilterState(filter: CanvasAssetFilter): S =
        onBackgroundsFilterSelected(filter, this@CanvasConfiguratorStore)

    /**
     * If the reducer returns null, the state is kept unchanged.
     */
    private fun S.imagePoolImagesState(images: List<Image>): S = onImagePickerImagePoolResultReducer(this, images) ?: this

    private fun S.selectLayoutState(canvasLayout: CanvasLayout): S = selectLayoutState(this, canvasLayout)

    /**
     * These three helpers only replace coreState, marking add-to-cart as loading, updated or
     * failed. self converts the copy back to S.
     */
    private fun S.addToCartLoadingState(): S = set(coreState = canvasAddToCartButtonClickedReducer(coreState)).self

    private fun S.addToCartSuccessState(): S = set(coreState = canvasArticleUpdatedReducer(coreState)).self

    private fun S.addToCartFailureState(): S = set(coreState = canvasAddToCartFailedReducer(coreState)).self

    open fun addToCart(
            thumbnailRenderRootView: ViewGroup,
            navigateToCart: Boolean = true,
            skipUpselling: Boolean = false
    ) {
        // Returns while a previous add-to-cart is running or when there is no configuration.
        if (currentState.coreState.isAddToCartOngoing) return

        val configuration = currentState.configuration ?: return

        viewModelScope.launch {
            // The loading state is set before the suspending article call, so the ongoing flag is
            // visible to later clicks during the wait.
            setState { addToCartLoadingState() }

            val isEditMode = currentState.isEditMode
            // isEditMode is read once, so the article call and the upselling decision below use
            // the same value even if state changes meanwhile.
            val result = when (isEditMode) {
                true -> updateArticle(configuration.self, thumbnailRenderRootView)
                else -> {
                    // Only new articles are tracked as "addToCart". Updates in edit mode send no
                    // event here.
                    trackingEvent("addToCart")
                    createArticle(configuration.self, thumbnailRenderRootView)
                }
            }

            if (result.isSuccess) {
                setState { addToCartSuccessState() }
                // Show accessory recommendation dialog when adding to cart.
                if (navigateToCart) {
                    val accessoryRecommendations = currentState.accessoryRecommendations

                    // Accessory recommendations are offered only for a newly created article, when
                    // there are some and upselling is not skipped. Otherwise the store goes
                    // straight to the cart. With navigateToCart false, no navigation event is
                    // sent.
                    if (!isEditMode && accessoryRecommendations.isNotEmpty() && !skipUpselling) {
                        coreEventHandler.emit(CoreEvent.NavigateToAccessoryRecommendations(accessoryRecommendations))
                    } else {
                        coreEventHandler.emit(CoreEvent.NavigateToCart)
                    }
                }
            }

            // exceptionOrNull is non-null only for a failed Result, so exactly one of the success
            // and failure branches runs for each call.
            result.exceptionOrNull()?.let { exception ->
                Timber.e(exception, "Could not add or update the ${config.trackingPrefix} article.")

                setState { addToCartFailureState() }
                coreEventHandler.emit(CoreEvent.ShowAddToCartError)
            }
        }
    }
}
