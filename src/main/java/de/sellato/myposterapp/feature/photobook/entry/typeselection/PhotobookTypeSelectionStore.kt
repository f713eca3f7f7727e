/*
 * Drives the photo book type selection screen: on creation it loads photo book data, groups the
 * photo books into selectable items, and routes each user action to a state-copy function.
 * photobookData is kept beside the state because item selection needs the default photo book, so
 * onSelectItem does nothing until loading has succeeded. A failed load emits
 * PhotobookDataLoadingError instead of updating state.
 */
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
import de.sellato.myposterapp.photobook.model.PhotobookPaper
import kotlinx.coroutines.launch

class PhotobookTypeSelectionStore(
    private val appApiClient: AppApiClient,
    initialDataManager: InitialDataManager,
    savedStateHandle: SavedStateHandle
) :
    SimpleStore<PhotobookTypeSelectionState, PhotobookTypeSelectionStore.Event>(savedStateHandle) {
    /**
     * Starts loading with no item or format selected (-1). isTemplateEntry depends only on whether
     * navigation arguments carried data.
     */
    override val initialState: PhotobookTypeSelectionState
        get() = PhotobookTypeSelectionState(
            isLoading = true,
            items = emptyList(),
            selectedItemPosition = -1,
            selectedPaper = null,
            selectedFormatPosition = -1,
            selectedRefinementType = RefinementType.OHNE,
            isTemplateEntry = argsData != null,
            isRefinementDisabled = false
        )

    /**
     * Resolved during construction. It takes the "detail-photobook-type" child of the first photo
     * book category tile, and its context image paths feed each item's detail images. Construction
     * throws if the tile, its children or that child is missing.
     */
    private val productTile =
        initialDataManager.initialData.productTiles.first(ProductTile::isPhotobookCategory)
            .children
            ?.first { child -> child.id == "detail-photobook-type" }
            ?: error("Photo book category tile must exist if photo book type selection screen is shown.")

    /**
     * Set only after a successful load and stays null on failure.
     */
    var photobookData: PhotobookData? = null
        private set
    /**
     * Data from the saved-state navigation arguments, null when none was passed.
     */
    val argsData: PhotobookTypeSelectionFragmentArgsData? =
        PhotobookTypeSelectionFragmentArgs.fromSavedStateHandle(savedStateHandle).data

    init {
        viewModelScope.launch {
            val result = appApiClient.photobook.getPhotobookDataSuspend()
            if (result is AppApiResult.Success) {
                val data = result.response.requirePayload()
                photobookData = data
                setState {
                    // Photo books sharing printing and cover form one item. For example, keys
                    // "A-x", "A-x" and "B-x" give two items, and the first item holds both books
                    // grouped by paper. Detail images are the paths containing that printing-cover
                    // text. Refinement is offered only if the data allows it and the group's first
                    // book supports it.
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
                                    detailImagePaths = productTile.context?.imagePaths.orEmpty().filter { imagePath ->
                                        imagePath.contains("${photobooks.first().printing}-${photobooks.first().cover}")
                                    },
                                    hasRefinement = !data.isRefinementDisabled && photobooks.first().isRefinementAvailable
                                )
                            },
                        isRefinementDisabled = data.isRefinementDisabled
                    )
                }
            } else {
                // State is not touched, so isLoading stays true.
                emitEvent(Event.PhotobookDataLoadingError)
            }
        }
    }

    fun onSelectItem(item: PhotobookTypeSelectionItem) {
        // Taps are ignored until the data has loaded.
        val data = photobookData ?: return
        setState { selectItemState(item, argsData, data) }
    }

    fun onItemCloseButtonClick() = setState { itemCloseButtonClickState() }

    fun onSelectPaper(paper: PhotobookPaper) = setState { selectPaperState(paper) }

    fun onSelectFormat(format: String) = setState { selectFormatState(format) }

    fun onRefinementClick(refinementType: RefinementType) = setState { refinementClickState(refinementType) }

    sealed class Event : Store.Event {
        object PhotobookDataLoadingError : Event()
    }
}
