/*
 * Builds and updates the state of a photowall configurator screen. initialState picks a starting
 * photowall from the order article being edited, then from a matching stored draft, then from the
 * catalog filtered by the navigation arguments, and expands it with createPhotowallConfigurations
 * into the list kept in state.photowalls. reduce turns each Action into a new PhotowallState.
 * Image and option changes are applied to every configuration in that list, so the list stays in
 * step when the selection moves. Fit warnings are always computed from the first configuration.
 */
package de.sellato.myposterapp.feature.photowall.configurator

import androidx.lifecycle.SavedStateHandle

import de.sellato.myposterapp.core.common.util.functions.createNumberId
import de.sellato.myposterapp.core.common.util.functions.indexOfFirstOrElse
import de.sellato.myposterapp.core.common.util.functions.modulo
import de.sellato.myposterapp.core.data.appstate.AppState
import de.sellato.myposterapp.core.data.drafts.ProductDraftStorage
import de.sellato.myposterapp.core.data.initialdata.InitialDataManager
import de.sellato.myposterapp.core.data.order.OrderManager
import de.sellato.myposterapp.core.model.api.price.WallPicturePrice
import de.sellato.myposterapp.core.model.domain.CropCoordinates
import de.sellato.myposterapp.core.model.domain.FrameType
import de.sellato.myposterapp.core.model.domain.image.Image
import de.sellato.myposterapp.core.model.domain.imageeditor.ImageEditorItem
import de.sellato.myposterapp.core.model.domain.photowall.PhotowallConfigurationElement
import de.sellato.myposterapp.core.model.domain.photowall.PhotowallSize
import de.sellato.myposterapp.core.screen.uiarchitecture.Store
import de.sellato.myposterapp.core.util.DataTransferHolder
import de.sellato.myposterapp.core.util.ImageFitCalculator
import de.sellato.myposterapp.core.util.extension.toSimplePrice
import de.sellato.myposterapp.datatransfer.PhotowallFragmentArgsData
import de.sellato.myposterapp.order.model.PhotowallArticle

import kotlinx.coroutines.runBlocking

/**
 * Keeps the catalog and initial data it reads at construction; everything that changes lives in
 * PhotowallState and is replaced, never mutated, by reduce.
 */
class PhotowallStore(
    initialDataManager: InitialDataManager,
    private val orderManager: OrderManager,
    private val imageFitCalculator: ImageFitCalculator,
    private val draftStorage: ProductDraftStorage,
    private val appState: AppState,
    private val dataTransferHolder: DataTransferHolder,
    savedStateHandle: SavedStateHandle
) :
    Store<PhotowallState, PhotowallStore.Action, Store.Event>(savedStateHandle) {
    /**
     * Navigation arguments restored from the SavedStateHandle; every field may be null, and null
     * means "not requested".
     */
    private val argsData: PhotowallFragmentArgsData = PhotowallFragmentArgs.fromSavedStateHandle(savedStateHandle).data
    private val initialData = initialDataManager.initialData
    /**
     * Full photowall catalog used to pick the start product and to list frame types and sizes.
     */
    private val photowalls = initialData.products.photowalls

    /**
     * Declared as a getter, so every access reruns the whole computation, including the blocking
     * draft read and the image hand-over.
     */
    override val initialState: PhotowallState get() {
        val articleId = argsData.articleId
        val article = articleId?.let { orderManager.order.getItemById(it) as? PhotowallArticle }
        // runBlocking blocks the calling thread until the stored draft has been read.
        val draft = runBlocking { draftStorage.getPhotowallConfiguration() }

        // The draft is only reused when it matches the requested product (or no product was requested)
        val isDraftUsable = draft != null && (
            argsData.type == null ||
                argsData.type == draft.type &&
                argsData.materialType == draft.material.type &&
                argsData.frameType == draft.frameType?.type
            )

        // Order of precedence: an edited article wins over a draft, and a draft wins over a fresh
        // catalog pick.
        val photowall = when {
            article != null -> article.photowallConfiguration.toPhotowall()

            // A size given in the arguments overrides the draft's own size.
            isDraftUsable ->
                checkNotNull(draft).toPhotowall().copy(size = argsData.size ?: draft.size)

            else -> {
                // The catalog must hold a match: random() on an empty filter and first with no
                // matching element both throw NoSuchElementException.
                photowalls
                    .filter { it.materialType == argsData.materialType && it.frameType == argsData.frameType }
                    .run {
                        if (argsData.type == null) {
                            random()
                        } else {
                            first { it.type == argsData.type && (argsData.size == null || it.size == argsData.size) }
                        }
                    }
            }
        }

        // Frame types are offered only when the arguments, the article or the draft name a frame
        // type; otherwise the list is empty and the index is 0.
        val (frameTypeIndex, frameTypes) = if (argsData.frameType == null && article?.photowallConfiguration?.frameType == null && draft?.frameType == null) {
            0 to emptyList<FrameType>()
        } else {
            // Collects the distinct frame types sold in the same size group and resolves them
            // through the frames entry whose type is "holzrahmen"; mapNotNull drops types not
            // found there.
            val frameTypes = photowalls
                .filter { it.sizeGroupId == photowall.sizeGroupId }
                .map { it.frameType }
                .distinct()
                .mapNotNull { frameType ->
                    initialData.products.frames.find { frame -> frame.type == "holzrahmen" }?.frameTypes?.firstOrNull { it.type == frameType }
                }

            // Position of the current frame type, or 0 if it is absent; for frame types [A, B] and
            // a photowall framed with B the index is 1.
            frameTypes.indexOfFirstOrElse(0) { it.type == photowall.frameType } to frameTypes
        }

        // Sizes offered for the same frame group, ordered from the smallest area to the largest.
        val sizes = photowalls
            .filter { it.frameGroupId == photowall.frameGroupId }
            .sortedBy { it.area }
            .map { it.size }

        // An edited article keeps its own id; a new configuration gets a freshly generated numeric
        // id.
        val initialId = article?.id?.toLong() ?: createNumberId()
        // One id per element: the article's product ids when editing, otherwise one new id for
        // each element of the chosen photowall.
        val initialProductIds =
            article?.products?.map { it.id.toLong() } ?: photowall.elements.map { createNumberId() }

        // Rotations are taken from the article, then the draft, else 0.
        val initialRotations = article?.photowallConfiguration?.rotations ?: draft?.rotations ?: 0

        val configurations = createPhotowallConfigurations(
            photowall = photowall,
            photowalls = photowalls,
            frameTypes = frameTypes,
            rotations = initialRotations,
            instanceId = initialId,
            elementIds = initialProductIds,
            initialData = initialData
        )

        // Images handed over through DataTransferHolder under imagesKey take priority; otherwise
        // the photos stored in the draft elements are reused.
        val maybeImages: List<Image>? = when {
            argsData.imagesKey != null -> dataTransferHolder.requireAndRemoveValue(argsData.imagesKey!!)
            draft != null -> draft.elements?.mapNotNull { element -> element.photo?.image }
            else -> null
        }

        // A null or empty image list leaves the configurations unchanged; otherwise the images are
        // spread into every configuration without a preview element.
        val configurationsWithImages = maybeImages?.let { images ->
            if (images.isNotEmpty()) {
                configurations.map { photowall -> updatePhotowallImages(photowall, images, null) }
            } else {
                configurations
            }
        } ?: configurations

        // Starts with price null and isPriceLoading true, so the screen shows loading until a
        // price action arrives; isEditMode is true only for an existing article.
        return PhotowallState(
            photowalls = configurationsWithImages,
            selectedPosition = frameTypeIndex,
            frameTypes = frameTypes,
            sizes = sizes,
            bottomSheetMode = null,
            isMeasurementsModeEnabled = false,
            price = null,
            belowAverageImageFitElementIds = getBelowAverageImageFitElementIds(
                configurationsWithImages.first(),
                imageFitCalculator
            ),
            isPriceLoading = true,
            isAddToCartOngoing = false,
            isEditMode = article != null,
            areImagesPersisted = false
        )
    }

    /**
     * Each branch returns a new state from the current state and the action alone.
     */
    override fun reduce(state: PhotowallState, action: Action): PhotowallState = when (action) {
        is Action.ImagePickerResult -> {
            // The picked images go into every configuration, so switching frame type keeps them; a
            // targetId that is not a number becomes null.
            val newPhotowalls = state.photowalls.map { photowall ->
                updatePhotowallImages(
                    photowall = photowall,
                    images = action.images,
                    previewElementId = action.targetId?.toLongOrNull()
                )
            }

            // New images have not been uploaded yet, so areImagesPersisted is reset to false.
            state.copy(
                photowalls = newPhotowalls,
                belowAverageImageFitElementIds = getBelowAverageImageFitElementIds(
                    newPhotowalls.first(),
                    imageFitCalculator
                ),
                areImagesPersisted = false
            )
        }

        is Action.ImageEditorResult -> {
            // Elements are matched to editor items by id as text; an element with no matching item
            // ends up with photo null.
            val newPhotowalls = state.photowalls.map { photowall ->
                val newElements = photowall.elements.map { element ->
                    val item = action.items.find { it.id == element.id.toString() }

                    element.copy(photo = item?.photo)
                }

                photowall.copy(elements = newElements)
            }

            state.copy(
                photowalls = newPhotowalls,
                belowAverageImageFitElementIds = getBelowAverageImageFitElementIds(
                    newPhotowalls.first(),
                    imageFitCalculator
                ),
                areImagesPersisted = false
            )
        }

        // Rotation cycles through 0 to 3; from 3, (3 + 1) modulo 4 gives 0.
        Action.RotateButtonClicked -> updateRotations(
            state = state,
            imageFitCalculator = imageFitCalculator,
            rotations = (state.selectedPhotowall.rotations + 1).modulo(4)
        )

        Action.MeasurementsModeButtonClicked -> state.copy(isMeasurementsModeEnabled = !state.isMeasurementsModeEnabled)

        is Action.ImageDroppedOnSlot -> {
            val photowall = state.selectedPhotowall
            // -1 when no element of the selected photowall holds the dragged image; getOrNull(-1)
            // then yields null and the state is returned unchanged.
            val imageIndex =
                photowall.elements.indexOfFirst { element -> element.photo?.image?.id == action.imageId }
            // The target is located by equality in the selected photowall, and the same two
            // indexes are then used in every configuration.
            val slotIndex = photowall.elements.indexOf(action.targetElement)
            val imageSlot = photowall.elements.getOrNull(imageIndex)
            val imagePhoto = imageSlot?.photo
            val targetPhoto = action.targetElement.photo

            if (imagePhoto != null) {
                val newPhotowalls = state.photowalls.map { photowallInList ->
                    val newElements = photowallInList.elements.toMutableList()

                    if (slotIndex >= 0 && slotIndex < newElements.size) {
                        // Aspect ratio of the target slot after the configuration's rotation, used
                        // to build a fresh default crop for the moved photo.
                        val targetPhotoSize = action
                            .targetElement
                            .photoSize
                            .rotate(photowallInList.rotations)
                            .aspectRatio

                        // The dragged photo lands in the target slot with its crop reset to the
                        // slot's format.
                        newElements[slotIndex] = newElements[slotIndex].copy(
                            isEmpty = false,
                            photo = imagePhoto.copy(
                                cropCoordinates = CropCoordinates.createDefault(
                                    image = imagePhoto.image,
                                    formatAspectRatio = targetPhotoSize,
                                    rotationDegrees = imagePhoto.rotations
                                )
                            )
                        )

                        // The source slot takes the target's former photo, re-cropped for its own
                        // format, or becomes empty; dropping onto its own slot leaves that photo
                        // there with a default crop.
                        newElements[imageIndex] = newElements[imageIndex].copy(
                            isEmpty = targetPhoto == null,
                            photo = targetPhoto?.let { photo ->
                                val imageSize = newElements[imageIndex]
                                    .photoSize
                                    .rotate(photowallInList.rotations)
                                    .aspectRatio

                                photo.copy(
                                    cropCoordinates = CropCoordinates.createDefault(
                                        image = photo.image,
                                        formatAspectRatio = imageSize,
                                        rotationDegrees = photo.rotations
                                    )
                                )
                            }
                        )
                    }

                    photowallInList.copy(elements = newElements)
                }

                // Fit warnings are recalculated because photos moved to slots with other sizes.
                state.copy(
                    photowalls = newPhotowalls,
                    belowAverageImageFitElementIds = getBelowAverageImageFitElementIds(
                        newPhotowalls.first(),
                        imageFitCalculator
                    )
                )
            } else {
                state
            }
        }

        Action.MaterialOptionButtonClicked -> state.copy(bottomSheetMode = PhotowallBottomSheetMode.MATERIAL_OPTION)

        is Action.FrameTypeSelected -> state.updateFrameType(
            state.frameTypes[action.position]
        )

        is Action.OptionSelected -> state.copy(
            photowalls = state.photowalls.map { photowall ->
                photowall.copy(
                    elements = photowall.elements.map { element ->
                        element.copy(
                            materialOption = element.material.options[action.position]
                        )
                    }
                )
            },
            price = null,
            isPriceLoading = true
        )

        is Action.SizeSelected -> state.updateSize(
            size = action.size,
            data = initialData,
            allPhotowalls = photowalls,
            imageFitCalculator = imageFitCalculator
        )

        is Action.PriceLoaded ->
            state.copy(price = action.prices.toSimplePrice(), isPriceLoading = false)

        // Keeps whatever price is already set and only ends the loading state.
        Action.PriceLoadingSuccess -> state.copy(price = state.price, isPriceLoading = false)

        Action.PriceLoadingError -> state.copy(price = null, isPriceLoading = false)

        Action.FrameTypeButtonClicked -> state.copy(bottomSheetMode = PhotowallBottomSheetMode.FRAME_TYPE)

        Action.BottomSheetCollapsed -> state.copy(bottomSheetMode = null)

        Action.AddToCartButtonClicked -> state.copy(isAddToCartOngoing = true)

        Action.AddToCartError -> state.copy(isAddToCartOngoing = false)

        is Action.ImagesPersisted -> {
            // Photos are read from the selected photowall by position and written to the same
            // positions in every configuration, so each configuration needs no more elements than
            // the selected one.
            val elements = state.selectedPhotowall.elements
            val newPhotos = elements.map { element ->
                val photo = element.photo
                val imageId = photo?.image?.id

                // Photos whose upload failed are removed and their slots are marked empty; all
                // other photos stay as they were.
                if (imageId != null && action.errorUploadIds.contains(imageId)) {
                    null
                } else {
                    photo
                }
            }

            val newPhotowalls = state.photowalls.map { photowall ->
                val newElements = photowall.elements.mapIndexed { index, element ->
                    val newPhoto = newPhotos[index]
                    element.copy(photo = newPhoto, isEmpty = newPhoto == null)
                }

                photowall.copy(elements = newElements)
            }

            state.copy(
                photowalls = newPhotowalls,
                areImagesPersisted = true
            )
        }

        is Action.ArConfiguratorResult -> {
            // Size, frame type and rotations are compared with the photowall selected before any
            // change and applied in that order, each only when it differs.
            val photowall = state.selectedPhotowall
            var newState = state

            if (action.size != photowall.size) {
                newState = newState.updateSize(action.size, initialData, photowalls, imageFitCalculator)
            }

            if (action.frameType != photowall.frameType) {
                newState = newState.updateFrameType(action.frameType)
            }

            if (action.rotations != photowall.rotations) {
                newState = updateRotations(newState, imageFitCalculator, action.rotations)
            }

            newState
        }
    }

    /**
     * Inputs to reduce, sent by the screen and by asynchronous work such as price loading,
     * uploads, the image editor and the AR configurator.
     */
    sealed class Action : Store.Action {
        class ImagePickerResult(val images: List<Image>, val targetId: String?) : Action()
        class ImageEditorResult(val items: List<ImageEditorItem>) : Action()
        object RotateButtonClicked : Action()
        object MeasurementsModeButtonClicked : Action()
        class ImageDroppedOnSlot(val targetElement: PhotowallConfigurationElement, val imageId: String) : Action()
        object MaterialOptionButtonClicked : Action()
        class FrameTypeSelected(val position: Int) : Action()
        class OptionSelected(val position: Int) : Action()
        class SizeSelected(val size: PhotowallSize) : Action()
        /**
         * Nested price lists, converted by toSimplePrice into the single price the state holds.
         */
        class PriceLoaded(val prices: List<List<WallPicturePrice>>) : Action()
        object PriceLoadingSuccess : Action()
        object PriceLoadingError : Action()
        object FrameTypeButtonClicked : Action()
        object BottomSheetCollapsed : Action()
        object AddToCartButtonClicked : Action()
        object AddToCartError : Action()
        /**
         * Image ids whose upload failed, compared against each element's photo image id.
         */
        class ImagesPersisted(val errorUploadIds: Set<String>) : Action()
        /**
         * Values chosen in the AR configurator; a null frameType is applied when the current
         * photowall has a frame type.
         */
        class ArConfiguratorResult(val size: PhotowallSize, val frameType: FrameType?, val rotations: Int) : Action()
    }
}
