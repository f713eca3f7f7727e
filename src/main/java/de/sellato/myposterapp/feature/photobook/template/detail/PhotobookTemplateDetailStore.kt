/*
 * Backs the photobook template detail screen. On creation it loads the photobook catalogue once,
 * then watches the selected photobook and fetches its shipping information each time the selection
 * changes. The first selection and the refinement come from navigation arguments restored from the
 * SavedStateHandle. Changing orientation rewrites both selected ids in state, and the watcher then
 * starts a new shipping request. A failed catalogue load is reported as a one-off event, while
 * failed price requests are retried after a fixed delay.
 */
package de.sellato.myposterapp.feature.photobook.template.detail

import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import de.sellato.myposterapp.canvas.model.RefinementType
import de.sellato.myposterapp.core.common.config.PriceRequestRetryDelay
import de.sellato.myposterapp.core.data.appapi.AppApiClient
import de.sellato.myposterapp.core.model.api.AppApiResult
import de.sellato.myposterapp.core.screen.uiarchitecture.SimpleStore
import de.sellato.myposterapp.core.screen.uiarchitecture.Store
import de.sellato.myposterapp.photobook.model.Photobook
import de.sellato.myposterapp.photobook.model.PhotobookOrientation
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class PhotobookTemplateDetailStore(
    private val appApiClient: AppApiClient,
    savedStateHandle: SavedStateHandle
) : SimpleStore<PhotobookTemplateDetailState, PhotobookTemplateDetailStore.Event>(savedStateHandle) {

    private val args: PhotobookTemplateDetailFragmentArgs = PhotobookTemplateDetailFragmentArgs.fromSavedStateHandle(savedStateHandle)

    init {
        viewModelScope.launch {
            // This call finishes, whether it succeeds or fails, before collection starts, so
            // shipping lookups begin only after the catalogue request is done.
            loadPhotobookData()
            state
                .map { it.selectedPhotobook }
                .distinctUntilChanged()
                .collectLatest {
                    if (it != null) {
                        loadShippingInformation(it)
                    }
                }
        }
    }

    /**
     * The refinement falls back to OHNE when the argument is null, the same fallback that
     * loadShippingInformation uses.
     */
    override val initialState: PhotobookTemplateDetailState get() = PhotobookTemplateDetailState(
        data = null,
        selectedPhotobookId = args.data.photobookId,
        selectedTemplateId = args.data.templateId,
        refinementType = args.data.refinementType ?: RefinementType.OHNE,
        shippingInformation = null
    )

    fun onSelectOrientation(orientation: PhotobookOrientation) {
        setState {
            val state = this
            val selectedPhotobook = state.selectedPhotobook
            // Same photobook configuration, only in the requested orientation
            val selectedPhotobookId = if (selectedPhotobook == null) null else {
                // If no variant matches or data is still null, the id becomes null, and shipping
                // loads pause until a later selection matches.
                state.data?.photobooks?.find { it.printing == selectedPhotobook.printing && it.cover == selectedPhotobook.cover && it.binding == selectedPhotobook.binding && it.paper == selectedPhotobook.paper && it.format == selectedPhotobook.format && it.orientation == orientation }?.id
            }
            val selectedTemplate = state.selectedTemplate
            // Keeps the current template when it has no sibling for that orientation.
            val selectedTemplateId = selectedTemplate?.siblingIds?.get(orientation) ?: state.selectedTemplateId
            state.copy(selectedPhotobookId = selectedPhotobookId, selectedTemplateId = selectedTemplateId)
        }
    }

    private suspend fun loadPhotobookData() {
        val response = appApiClient.photobook.getPhotobookDataSuspend()
        // Result types other than Success and Error leave state unchanged and emit nothing.
        if (response is AppApiResult.Success) setState { copy(data = response.response.requirePayload()) }
        if (response is AppApiResult.Error) emitEvent(Event.LoadPhotobookDataError)
    }

    suspend fun loadShippingInformation(photobook: Photobook) {
        val response = appApiClient.photobook.getPhotobookPrice(photobook, args.data.refinementType ?: RefinementType.OHNE)
        if (response is AppApiResult.Success) setState { copy(shippingInformation = response.response.requirePayload().shippingInformation) }
        // Retries by calling itself after the delay, with no retry limit, and uses the argument
        // refinement rather than the refinement held in state.
        if (response is AppApiResult.Error) {
            delay(PriceRequestRetryDelay)
            loadShippingInformation(photobook)
        }
    }

    sealed class Event : Store.Event {
        object LoadPhotobookDataError : Event()
    }

}
