/*
 * Holds the state for choosing a photobook page-count option and loads it from the app API once at
 * creation. The init block fetches photobook data, picks the photobook whose id came in through
 * the navigation arguments, and fills the state with one option per argument entry, all without
 * prices. A separate price request then fills in prices by page count and keeps retrying on
 * errors. If the first fetch does not succeed, an error event is emitted instead and the state
 * stays loading. After that, only option selection changes the state, through reduce.
 */
package de.sellato.myposterapp.feature.photobook.entry.templateoptions

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope

import de.sellato.myposterapp.core.common.config.PriceRequestRetryDelay
import de.sellato.myposterapp.core.data.appapi.AppApiClient
import de.sellato.myposterapp.core.model.api.AppApiResult
import de.sellato.myposterapp.core.screen.uiarchitecture.Store
import de.sellato.myposterapp.datatransfer.photobook.PhotobookTemplateOptionsFragmentArgsData
import de.sellato.myposterapp.photobook.model.Photobook

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class PhotobookTemplateOptionsStore(
    private val appApiClient: AppApiClient,
    savedStateHandle: SavedStateHandle
) : Store<PhotobookTemplateOptionsState, PhotobookTemplateOptionsStore.Action, PhotobookTemplateOptionsStore.Event>(
    savedStateHandle
) {
    /**
     * Read once from the SavedStateHandle; photobookId, options and refinementType all come from
     * here.
     */
    private val argsData: PhotobookTemplateOptionsFragmentArgsData =
        PhotobookTemplateOptionsFragmentArgs.fromSavedStateHandle(savedStateHandle).data

    init {
        viewModelScope.launch {
            val photobookDataResult = appApiClient.photobook.getPhotobookDataSuspend()
            // Any result other than Success emits the event and stops, so the state stays in its
            // loading initial state.
            if (photobookDataResult !is AppApiResult.Success) {
                emit(Event.PhotobookDataLoadingError)
                return@launch
            }

            // first throws NoSuchElementException when no photobook has the argument's id, which
            // ends this coroutine before any state is set.
            val photobook =
                photobookDataResult.response.requirePayload().photobooks.first { photobook ->
                    photobook.id == argsData.photobookId
                }

            // Prices start as null and are filled in later by updatePrices.
            setState {
                copy(
                    photobook = photobook,
                    options = argsData.options.map { templateOption ->
                        PhotobookTemplateOption(
                            price = null,
                            pageCount = templateOption.pageCount,
                            minImagesPerPage = templateOption.averageImagesPerDoublePageMin,
                            maxImagesPerPage = templateOption.averageImagesPerDoublePageMax
                        )
                    },
                    // Preselect the middle option
                    selectedPosition = argsData.options.size / 2,
                    isLoading = false
                )
            }

            // Runs only after options are in state, because updatePrices matches prices against
            // the state's options by page count.
            viewModelScope.launch { updatePrices(photobook) }
        }
    }

    /**
     * Getter, so each read builds a new state: no photobook, no options, position 0, loading.
     */
    override val initialState: PhotobookTemplateOptionsState get() =
        PhotobookTemplateOptionsState(null, emptyList(), 0, true)

    override fun reduce(
        state: PhotobookTemplateOptionsState,
        action: Action
    ): PhotobookTemplateOptionsState {
        return when (action) {
            is Action.OptionSelected -> state.copy(selectedPosition = action.position)
        }
    }

    /**
     * Only an Error retries; a Success updates prices once, and any other result ends without
     * change.
     */
    private suspend fun updatePrices(photobook: Photobook) {
        val priceResult =
            appApiClient.photobook.getPhotobookPrice(photobook, argsData.refinementType)

        if (priceResult is AppApiResult.Success) {
            val pages = priceResult.response.requirePayload().pages
            setState {
                copy(
                    options = options.map { option ->
                        val pagePrice = pages.firstOrNull { pagePrice ->
                            pagePrice.pageCount == option.pageCount
                        }

                        // An option whose page count has no match in the response gets a null
                        // price, even if it had one before.
                        PhotobookTemplateOption(
                            pagePrice?.priceCurrent,
                            option.pageCount,
                            option.minImagesPerPage,
                            option.maxImagesPerPage
                        )
                    }
                )
            }
        }

        // Retry after a delay until the prices could be loaded
        if (priceResult is AppApiResult.Error) {
            // delay is cancellable, so the retry loop ends when viewModelScope is cancelled.
            delay(PriceRequestRetryDelay)
            updatePrices(photobook)
        }
    }

    sealed class Action : Store.Action {
        /**
         * position is a zero-based index into options; reduce stores it without checking the
         * list's size.
         */
        class OptionSelected(val position: Int) : Action()
    }

    sealed class Event : Store.Event {
        object PhotobookDataLoadingError : Event()
    }
}
