package de.sellato.myposterapp.feature.photobook.entry.typeselection

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import de.sellato.myposterapp.canvas.model.RefinementType
import de.sellato.myposterapp.core.data.appapi.AppApiClient
import de.sellato.myposterapp.core.data.initialdata.InitialDataManager
import de.sellato.myposterapp.core.model.api.AppApiResult
import de.sellato.myposterapp.core.model.domain.ProductTile
import de.sellato.myposterapp.core.screen.uiarchitecture.SimpleStore
import de.sellato.myposterapp.core.screen.uiarchitecture.Store
import de.sellato.myposterapp.datatransfer.photobook.PhotobookTypeSelectionFragmentArgsData
import de.sellato.myposterapp.photobook.model.Photobook
import de.sellato.myposterapp.photobook.model.PhotobookData
import kotlinx.coroutines.launch

class PhotobookTypeSelectionStore(
    private val appApiClient: AppApiClient,
    initialDataManager: InitialDataManager,
    savedStateHandle: SavedStateHandle
) :
    SimpleStore<PhotobookTypeSelectionState>(savedStateHandle) {
    /**
     * An index of -1 means nothing is selected. The screen stays loading until the photo book data
     * arrives.
     */
    override val initialState: PhotobookTypeSelectionState
        get() = PhotobookTypeSelectionState(
            isLoading = true,
            items = emptyList(),
            selectedItemIndex = -1,
            selectedPaper = null,
            selectedFormatIndex = -1,
            selectedRefinementType = RefinementType.OHNE,
            hasArgsData = argsData != null,
            isRefinementDisabled = false
        )

    /**
     * Building the store fails if the initial data has no photo book category tile or no
     * "detail-photobook-type" child.
     */
    private val productTile =
        initialDataManager.initialData.productTiles.first(ProductTile::isPhotobookCategory)
            .children
            ?.first { child -> child.id == "detail-photobook-type" }
            ?: error("Photo book category tile must exist if photo book type selection screen is shown.")

    /**
     * Stays null until the fetch succeeds.
     */
    private var photobookData: PhotobookData? = null
    private val argsData: PhotobookTypeSelectionFragmentArgsData? =
        PhotobookTypeSelectionFragmentArgs.fromSavedStateHandle(savedStateHandle).data

    init {
        viewModelScope.launch {
            val result = appApiClient.photobook.getPhotobookDataSuspend()
            if (result is AppApiResult.Success) {
                val data = result.response.requirePayload<PhotobookData>()
                photobookData = data
                setState {
                    // Photo books with the same printing and cover become one item, e.g. printing
                    // "x" and cover "y" give key "x-y". Preview images are the tile paths
                    // containing that key.
                    copy(
                        isLoading = false,
                        items = data.photobooks
                            .groupBy { photobook -> "${photobook.printing}-${photobook.cover}" }
                            .values
                            .map { photobooks ->
                                PhotobookTypeSelectionItem(
                                    printing = photobooks.first().printing,
                                    cover = photobooks.first().cover,
                                    variants = photobooks.groupBy(Photobook::paper),
                                    previewImagePaths = productTile.context?.imagePaths.orEmpty().filter { imagePath ->
                                        imagePath.contains("${photobooks.first().printing}-${photobooks.first().cover}")
                                    },
                                    supportsRefinement = !data.isRefinementDisabled && photobooks.first().isRefinementAvailable
                                )
                            },
                        isRefinementDisabled = data.isRefinementDisabled
                    )
                }
            } else {
                // isLoading stays true on failure; the only reaction is this event.
                emitEvent(Event.PhotobookDataLoadingError)
            }
        }
    }

    sealed class Event : Store.Event {
        object PhotobookDataLoadingError : Event()
    }
}
