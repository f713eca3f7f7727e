/*
 * Drives the photobook page overview screen. It reads the photobook data and configuration from a
 * DataTransferHolder under keys taken from the fragment arguments, then turns user actions into
 * new states: drag reordering, selecting, adding and removing pages. The reducer returns copies of
 * the state and does no I/O. The one side effect is a price request launched at construction,
 * which writes page prices through setState. A started drag selects the dragged page and makes
 * page taps leave the state unchanged until PageMoveEnded arrives.
 */
package de.sellato.myposterapp.feature.photobook.configurator.overview

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope

import de.sellato.myposterapp.canvas.model.RefinementType
import de.sellato.myposterapp.canvas.util.CanvasImageFitCalculator
import de.sellato.myposterapp.canvas.util.CanvasTextLayouter
import de.sellato.myposterapp.canvas.util.addPageToPhotobookConfiguration
import de.sellato.myposterapp.canvas.util.generatePhotobookDisplayConfig
import de.sellato.myposterapp.core.common.config.PriceRequestRetryDelay
import de.sellato.myposterapp.core.data.appapi.AppApiClient
import de.sellato.myposterapp.core.model.api.AppApiResult
import de.sellato.myposterapp.core.screen.uiarchitecture.Store
import de.sellato.myposterapp.core.util.DataTransferHolder
import de.sellato.myposterapp.core.util.canvas.getFonts
import de.sellato.myposterapp.feature.photobook.configurator.util.deletePage
import de.sellato.myposterapp.photobook.model.Photobook
import de.sellato.myposterapp.photobook.model.PhotobookConfiguration
import de.sellato.myposterapp.photobook.model.PhotobookConfigurationPage
import de.sellato.myposterapp.photobook.model.PhotobookPageType

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class PhotobookOverviewStore(
    private val appApiClient: AppApiClient,
    private val textLayouter: CanvasTextLayouter,
    private val imageFitCalculator: CanvasImageFitCalculator,
    private val dataTransferHolder: DataTransferHolder,
    savedStateHandle: SavedStateHandle,
) : Store<PhotobookOverviewState, PhotobookOverviewStore.Action, Store.Event>(savedStateHandle) {
    sealed class Action : Store.Action {
        class PageMoved(val draggedPosition: Int, val targetPosition: Int) : Action()
        class PageMoveStarted(val draggedPosition: Int) : Action()
        object PageMoveEnded : Action()
        class PageSelected(val page: PhotobookConfigurationPage) : Action()
        object AddPageButtonClicked : Action()
        class RemovePageButtonClicked(val page: PhotobookConfigurationPage) : Action()
    }

    val args = PhotobookOverviewFragmentArgs.fromSavedStateHandle(savedStateHandle)

    /**
     * Each value is removed from the holder as it is read, so the configuration is read once into
     * a local and reused for the display config.
     */
    override val initialState: PhotobookOverviewState get() {
        val configuration =
            dataTransferHolder.requireAndRemoveValue<PhotobookConfiguration>(args.configurationKey)
        return PhotobookOverviewState(
            data = dataTransferHolder.requireAndRemoveValue(args.photobookDataKey),
            configuration = configuration,
            pagePrices = null,
            selectedPageId = null,
            displayConfig = generatePhotobookDisplayConfig(configuration),
            removedImages = emptyList(),
            pageMoveOngoing = false,
        )
    }

    override fun reduce(state: PhotobookOverviewState, action: Action): PhotobookOverviewState = when (action) {
        is Action.PageMoveStarted -> {
            // getOrNull gives a null selection for an out-of-range position, yet the move is still
            // marked as ongoing.
            state.copy(
                selectedPageId = state.configuration.pages.getOrNull(action.draggedPosition)?.id,
                pageMoveOngoing = true
            )
        }
        is Action.PageMoveEnded -> {
            state.copy(pageMoveOngoing = false)
        }
        is Action.PageMoved -> {
            val pageCount = state.configuration.pages.size
            // Check for invalid positions
            when {
                // An invalid dragged position returns the state unchanged. Example: with pages
                // [A,B,C], dragged 0 and target 2, removeAt leaves [B,C] and inserting A at 2
                // gives [B,C,A].
                action.draggedPosition !in 0 until pageCount -> state
                else -> {
                    state.copy(
                        configuration = state.configuration.mutatePages {
                            it.add(action.targetPosition, it.removeAt(action.draggedPosition))
                        }.self
                    )
                }
            }
        }
        is Action.PageSelected -> {
            // While a drag is ongoing, taps are ignored. Otherwise tapping the already selected
            // page clears the selection and tapping another page selects it.
            if (state.pageMoveOngoing) {
                state
            } else {
                state.copy(
                    selectedPageId = if (action.page.id == state.selectedPageId) null else action.page.id,
                    pageMoveOngoing = false
                )
            }
        }
        is Action.AddPageButtonClicked -> {
            // The helper returns a pair, and only its first element, the updated configuration, is
            // kept.
            state.copy(
                configuration = addPageToPhotobookConfiguration(
                    configuration = state.configuration,
                    designs = state.configuration.template.assets.designs,
                    fonts = state.data.getFonts(),
                    textLayouter = textLayouter,
                    imageFitCalculator = imageFitCalculator,
                ).first,
            )
        }
        is Action.RemovePageButtonClicked -> {
            // It can only be removed when it's a DOUBLE page
            // Also there needs to be enough pages left for the minimum amount
            val photobook = state.configuration.photobook
            // Removal needs a DOUBLE page and a page count of at least minimum plus step. Example:
            // with a minimum of 24 and a step of 2, removal is allowed at 26 pages but not at 24
            // or 25.
            if (
                action.page.type == PhotobookPageType.DOUBLE &&
                state.configuration.pageCount >= (photobook.pageCountMin + photobook.pageCountStep)
            ) {
                // deletePage splits the pages into the remaining list and the pages taken out.
                val (newPages, removedPages) = deletePage(
                    action.page, photobook.pageCountStep, state.configuration.pages
                )

                val configuration = state.configuration.setPages(newPages)

                // Selection is cleared because the selected page may be among those removed. The
                // images in photo slots of removed pages are appended to removedImages, so they
                // accumulate across removals.
                state.copy(
                    configuration = configuration,
                    selectedPageId = null,
                    removedImages = state.removedImages + removedPages.flatMap { configurationPage ->
                        configurationPage.canvas.slots.mapNotNull { slot -> slot.photo?.image }
                    },
                )
            } else {
                state
            }
        }
    }

    init {
        viewModelScope.launch {
            // Uses the configuration as it is at construction and falls back to
            // RefinementType.OHNE when no refinement is set.
            updatePrice(currentState.configuration.photobook, currentState.configuration.refinementType ?: RefinementType.OHNE)
        }
    }

    /**
     * On Error it waits PriceRequestRetryDelay and calls itself again, with no retry limit, until
     * a non-error result arrives or the coroutine is cancelled. A result that is neither Success
     * nor Error leaves the state unchanged.
     */
    suspend fun updatePrice(photobook: Photobook, refinementType: RefinementType) {
        val priceResponse = appApiClient.photobook.getPhotobookPrice(photobook, refinementType)

        if (priceResponse is AppApiResult.Success) {
            setState {
                copy(
                    pagePrices = priceResponse.response.requirePayload().pages,
                )
            }
        }

        if (priceResponse is AppApiResult.Error) {
            delay(PriceRequestRetryDelay)
            updatePrice(photobook, refinementType)
        }
    }
}
