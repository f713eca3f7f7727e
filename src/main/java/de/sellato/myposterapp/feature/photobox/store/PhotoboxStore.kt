/*
 * Keeps the editing state of a photo box or photo print order: it builds a starting PhotoboxState
 * from a passed box, an order entry or a saved draft, and then folds each user Action into a new
 * state. The constructor fields read the shared initial data, the current order and the stored
 * draft once, and both initialState and reduce use them. Building the initial state and handling
 * photo changes pick a box size that fits the photo count and pass the photo list through
 * trimPhotosList with that box's limit. A photo removed by the minus button is kept in
 * removedPhoto so RestoreClicked can put it back, and reduce clears that slot first for every
 * other action.
 */
package de.sellato.myposterapp.feature.photobox.store

import androidx.lifecycle.SavedStateHandle
import de.sellato.myposterapp.core.common.util.functions.ColorHelpers
import de.sellato.myposterapp.core.common.util.functions.createStringId
import de.sellato.myposterapp.core.common.util.functions.filterEmojis
import de.sellato.myposterapp.core.common.util.functions.modulo
import de.sellato.myposterapp.core.data.drafts.ProductDraftStorage
import de.sellato.myposterapp.core.data.initialdata.InitialDataManager
import de.sellato.myposterapp.core.data.order.OrderManager
import de.sellato.myposterapp.core.model.domain.CropCoordinates
import de.sellato.myposterapp.core.model.domain.Format
import de.sellato.myposterapp.core.model.domain.image.Image
import de.sellato.myposterapp.core.model.domain.imageeditor.ImageEditorItem
import de.sellato.myposterapp.core.model.domain.photobox.PhotoboxFont2
import de.sellato.myposterapp.core.model.domain.photobox.PhotoboxMaterial
import de.sellato.myposterapp.core.model.domain.photobox.PhotoboxPhoto
import de.sellato.myposterapp.core.model.domain.photobox.PhotoboxPrice
import de.sellato.myposterapp.core.model.domain.photobox.getImageSize
import de.sellato.myposterapp.core.model.domain.photobox.isPolaroid
import de.sellato.myposterapp.core.model.domain.photobox.util.photoboxSkuFrom
import de.sellato.myposterapp.core.model.domain.text.TextEditorMode
import de.sellato.myposterapp.core.screen.uiarchitecture.Store
import de.sellato.myposterapp.core.util.DataTransferHolder
import de.sellato.myposterapp.core.util.photobox.getFonts
import de.sellato.myposterapp.feature.photobox.PhotoboxRemovedPhoto
import de.sellato.myposterapp.feature.photobox.PhotoboxState
import de.sellato.myposterapp.feature.photobox.view.PhotoboxFragmentArgs
import de.sellato.myposterapp.order.model.PhotoboxProduct
import de.sellato.myposterapp.texteditor.TextEditorState
import kotlinx.coroutines.runBlocking
import timber.log.Timber

/**
 * Store whose reduce is a pure function from the current state and an Action to a new state; the
 * order manager and data transfer holder stay as fields because initialState uses them after
 * construction.
 */
class PhotoboxStore(
    initialDataManager: InitialDataManager,
    draftStorage: ProductDraftStorage,
    private val orderManager: OrderManager,
    private val dataTransferHolder: DataTransferHolder,
    savedStateHandle: SavedStateHandle
) : Store<PhotoboxState, PhotoboxStore.Action, Store.Event>(savedStateHandle) {

    /**
     * Navigation arguments (photobox, photoboxArticleId, designType, selectedImagesKey, loyalty
     * flag) read from the saved state, so they are there again after the store is recreated.
     */
    private val args = PhotoboxFragmentArgs.fromSavedStateHandle(savedStateHandle)

    /**
     * Hex color strings from the initial data are turned into ints once; the first entry is the
     * fallback background color everywhere below.
     */
    private val backgroundColors = initialDataManager.initialData.photoboxData.backgroundColors.map { ColorHelpers.hexToInt(it) }
    private val photoboxData = initialDataManager.initialData.photoboxData
    /**
     * Order entry being edited: null when no photoboxArticleId was passed or no order photobox has
     * that id.
     */
    private val photoboxArticle = orderManager.order.photoboxes.find { it.id == args.photoboxArticleId }
    /**
     * Blocks the constructing thread until the draft is read. A passed boxed type reads the photo
     * box draft, a passed unboxed type reads the photo print draft, and with no passed photobox
     * the photo box draft is tried first, then the print draft.
     */
    private val draftProduct = runBlocking {
        val boxed = args.photobox?.type?.boxed
        if (boxed == true) {
            draftStorage.getPhotoboxProductConfiguration()
        } else if (boxed == false) {
            draftStorage.getPhotoprintProductConfiguration()
        } else {
            draftStorage.getPhotoboxProductConfiguration() ?: draftStorage.getPhotoprintProductConfiguration()
        }
    }

    /**
     * first() throws on an empty list, so the initial data must hold at least one background
     * color.
     */
    private val initialBackgroundColor = backgroundColors.first()
    /**
     * Prefers the first font whose family starts with "nunito"; otherwise the first font, which
     * needs a non-empty font list.
     */
    private val defaultFont =
        photoboxData.getFonts().find { it.fontFamily.startsWith("nunito") } ?: photoboxData.getFonts().first()

    /**
     * Source box in priority order: navigation argument, then the order entry's product, then the
     * draft; with none of them the store cannot be built and throws.
     */
    private val photoboxCandidate = args.photobox ?: photoboxArticle?.product?.photobox ?: draftProduct?.photobox
        ?: throw IllegalStateException("PhotoboxStore requires an instance of Photobox.")
    /**
     * Only boxes of the candidate's type are offered, so every later size lookup and the
     * FormatSelected membership check stay within that type.
     */
    private val photoboxes = initialDataManager.initialData.products.photoboxes
        .filter { it.type == photoboxCandidate.type }
        .map { item ->
            val mutableFormatSets = item.formatSets.toMutableList()
            mutableFormatSets[0] = mutableFormatSets.first().copy(quantityMax = mutableFormatSets.first().quantityMax)

            item.copy(formatSets = mutableFormatSets)
        }

    /**
     * Custom getter: the whole computation, including the read from the data transfer holder, runs
     * each time initialState is read.
     */
    override val initialState get() = with(args) {
        // An order entry's product wins; when the id is missing or not found, the draft is used,
        // and when neither exists a new product is built below.
        var product = args.photoboxArticleId?.let { id ->
            orderManager.order.photoboxes.find { it.id == id }
        }?.product ?: draftProduct
        val existingProduct = draftProduct
        val defaultPhotoboxes = photoboxes
        val defaultPhotos = emptyList<Image>()
        val defaultPhotoboxData = photoboxData
        val defaultBackgroundColor = initialBackgroundColor

        when {
            // No existing product: photos come from the images handed over through the data
            // transfer holder, or an empty list when no key was passed.
            product == null -> {
                val isPhotoprintLoyaltyProgramMode = isPhotoprintLoyaltyProgramMode
                val images = args.selectedImagesKey?.let { dataTransferHolder.requireAndRemoveValue<List<Image>>(it) }
                    ?: defaultPhotos
                // Total count includes repeats, e.g. two images with quantities 2 and 3 count as 5
                // for the box choice.
                val quantity = images.sumOf(Image::quantity)
                val textColor = defaultPhotoboxData.textColorInts.first()
                // Picks the smallest box of the candidate's type, material and first format that
                // still holds all images. For example, with 25 images and boxes of 20, 30 and 50,
                // the 30 box is chosen. When no box is large enough, the largest box is taken and
                // the photos are trimmed to it.
                val photobox = defaultPhotoboxes
                    .filter { it.type == photoboxCandidate.type }
                    .filter { it.material == photoboxCandidate.material }
                    .filter { it.formatSets.first().format == photoboxCandidate.formatSets.first().format }
                    .let { boxes ->
                        boxes.filter { it.formatSets.first().quantityMax >= quantity }
                            .minByOrNull { it.formatSets.first().quantityMax }
                            ?: boxes.maxBy { it.formatSets.first().quantityMax }
                    }
                // All new photos share the chosen box's first format.
                val format = photobox.formatSets.first().format
                // A portrait image (width smaller than height, e.g. 3000x4000) is marked flipped,
                // and its default crop uses the flipped format aspect ratio so it matches the
                // image orientation.
                val photos = images
                    .map { image ->
                        val flipped = image.size.width < image.size.height
                        PhotoboxPhoto(
                            format = format,
                            image = image,
                            cropCoordinates = CropCoordinates.createDefault(
                                image = image,
                                formatAspectRatio = format.getImageSize().flip(flipped).aspectRatio,
                                0
                            ),
                            flipped = flipped,
                            backgroundColor = defaultBackgroundColor,
                            quantity = image.quantity,
                            font = defaultFont,
                            textColor = textColor
                        )
                    }
                // Passes the photos through trimPhotosList with the chosen box's quantity limit;
                // the log below fires only when the result differs from the input.
                val trimmedPhotos = trimPhotosList(photos, photobox.formatSet.quantityMax)

                if (trimmedPhotos != photos) {
                    Timber.d("Photo box photos were trimmed from ${photos.getTotalQuantity()} to ${trimmedPhotos.getTotalQuantity()} during createInitialState.")
                }

                // New product gets a fresh id; its design is the navigation argument's designType
                // or the first known design.
                PhotoboxState(
                    photoboxes = defaultPhotoboxes,
                    designTypes = defaultPhotoboxData.designs,
                    product = PhotoboxProduct(
                        id = createStringId(),
                        photobox = photobox,
                        _design = designType ?: photoboxData.designs.first(),
                        photos = trimmedPhotos
                    ),
                    defaultBackgroundColor = defaultBackgroundColor,
                    defaultBackgroundImage = null,
                    defaultMargin = 0,
                    editMode = false,
                    isPhotoprintLoyaltyProgramMode = isPhotoprintLoyaltyProgramMode
                )
            }
            else -> {
                // Existing product (order entry or draft): background defaults come from the order
                // entry when there is one.
                val isPhotoprintLoyaltyProgramMode = isPhotoprintLoyaltyProgramMode
                // Take default background image into account
                val defaultBackgroundColor = if (photoboxArticle?.defaultBackgroundImage == null) {
                    photoboxArticle?.defaultBackgroundColor ?: initialBackgroundColor
                } else {
                    null
                }
                val defaultBackgroundImage = photoboxArticle?.defaultBackgroundImage
                val defaultMargin = photoboxArticle?.defaultMargin ?: 0
                // editMode is true only when the screen was opened for an order entry, not for a
                // draft.
                val isFromPhotoboxArticle = args.photoboxArticleId != null

                // This block runs only for drafts (no order entry id) when a photobox was also
                // passed and both are boxed or both are unboxed; product then equals the draft.
                val sourceBoxType = args.photobox
                // Adapt the draft to the passed photobox if both are of the same kind
                if (args.photoboxArticleId == null && existingProduct != null && sourceBoxType != null &&
                    sourceBoxType.type.boxed == existingProduct.photobox.type.boxed
                ) {
                    // For a boxed draft of the same type, the current box is resized to the total
                    // quantity of its photos, falling back to the passed box.
                    // A different boxed type takes the passed box unchanged. Unboxed prints resize
                    // the passed box instead.
                    val boxType = if (sourceBoxType.type.boxed) {
                        if (sourceBoxType.type == product.photobox.type) {
                            findFittingPhotobox(defaultPhotoboxes, product.photobox, product.photos.getTotalQuantity())
                                ?: sourceBoxType
                        } else {
                            sourceBoxType
                        }
                    } else {
                        findFittingPhotobox(defaultPhotoboxes, sourceBoxType, product.photos.getTotalQuantity())
                            ?: sourceBoxType
                    }
                    // Only the first format set decides format and photo limit, here and elsewhere
                    // in the store.
                    val formatSet = boxType.formatSets.first()

                    val oldExistingPhotos = existingProduct.photos
                    // Cuts the draft down to the new box's limit by taking one unit at a time from
                    // the last photo and removing it once its quantity is 1. Example: quantities
                    // [2, 3] with limit 3 give a difference of 2, so the last photo goes 3 to 2 to
                    // 1 and the result is [2, 1].
                    val newExistingPhotos = when {
                        oldExistingPhotos.sumOf { it.quantity } - formatSet.quantityMax > 0 -> {
                            var photoCountDiff =
                                oldExistingPhotos.sumOf(PhotoboxPhoto::quantity) - formatSet.quantityMax
                            val photos = oldExistingPhotos.toMutableList()
                            val restImages = defaultPhotos.toMutableList()
                            repeat(photoCountDiff) {
                                val photo = photos.last()
                                if (photo.quantity == 1) {
                                    photos.removeAt(photos.lastIndex)
                                    restImages += photo.image
                                } else {
                                    photos[photos.lastIndex] = photo.copy(quantity = photo.quantity - 1)
                                }
                            }
                            photos.toList()
                        }
                        else -> oldExistingPhotos
                    }

                    // The last argument to updatePhotoboxPhotos is true only when the chosen box's
                    // format differs from the draft's current format.
                    val format = formatSet.format
                    val currentFormat = product.photobox.formatSets.first().format
                    val isSameFormat = currentFormat == format

                    product = product.copy(
                        photobox = boxType,
                        _design = designType ?: product.designType,
                        photos = updatePhotoboxPhotos(
                                newExistingPhotos,
                                format,
                                initialBackgroundColor,
                                !isSameFormat
                            )
                    )
                }

                // Photos stored without a resolved font get the configured font whose family
                // matches their stored _font, falling back to the default font.
                val photosWithFont = product.photos.map { photo ->
                    if (photo.font == null) {
                        photo.copy(font = photoboxData.getFonts().find { it.fontFamily == photo._font?.fontFamily } ?: defaultFont)
                    } else {
                        photo
                    }
                }
                // Every existing product, whether adapted or not, is passed through trimPhotosList
                // with its box's quantity limit before it becomes state.
                val fixedPhotos = trimPhotosList(photosWithFont, product.photobox.formatSet.quantityMax)

                if (fixedPhotos != photosWithFont) {
                    Timber.d("Photo box photos were trimmed from ${photosWithFont.getTotalQuantity()} to ${fixedPhotos.getTotalQuantity()} during createInitialStateFromProduct.")
                }

                product = product.copy(photos = fixedPhotos)

                PhotoboxState(
                    photoboxes = defaultPhotoboxes,
                    designTypes = defaultPhotoboxData.designs,
                    product = product,
                    defaultBackgroundColor = defaultBackgroundColor,
                    defaultBackgroundImage = defaultBackgroundImage,
                    defaultMargin = defaultMargin,
                    editMode = isFromPhotoboxArticle,
                    isPhotoprintLoyaltyProgramMode = isPhotoprintLoyaltyProgramMode
                )
            }
        }
    }

    /**
     * Two stages: first the pending undo slot is cleared unless the action is RestoreClicked, then
     * the action is applied to that cleaned state (it).
     */
    override fun reduce(state: PhotoboxState, action: Action) =
        when {
            // Because of this clearing, a removed photo can only be restored by the action that
            // directly follows its removal.
            action != Action.RestoreClicked && state.removedPhoto != null -> state.copy(removedPhoto = null)
            else -> state
        }
        .let {
            val product = it.product
            // Read after clearing, so it is null for every action except RestoreClicked.
            val removedPhoto = it.removedPhoto
            val photoboxes = it.photoboxes
            when (action) {
                is Action.SettingsToggled -> it.copy(isSettingsExpanded = action.isExpanded)
                is Action.DesignSelected -> it.copy(product = product.copy(_design = action.design))
                is Action.MaterialSelected -> it.copy(product = product.copy(photobox = product.photobox.copy(material = action.material)))
                is Action.MinusButtonClicked -> {
                    // Removing is blocked while editing text and when the state's numPhotos is 1.
                    val isItAllowedToRemovePhotos = !it.isEditTextMode && it.numPhotos != 1
                    val pos = product.photos.indexOf(action.photo)
                    // The box is resized to one that fits one photo fewer when such a box exists;
                    // otherwise the current box stays.
                    val newPhotoboxIfExists = findFittingPhotobox(photoboxes, product.photobox, it.numPhotos - 1)
                    when {
                        isItAllowedToRemovePhotos && pos != -1 -> {
                            val photosMutable = product.photos.toMutableList()
                            val photo = action.photo
                            // Only removing the last unit of a photo fills the undo slot with the
                            // photo and its index; a decrement stores removedPhoto, which is
                            // already null at this point, so there is nothing to restore.
                            val newRemovedPhoto = if (photo.quantity == 1) {
                                photosMutable.removeAt(pos)
                                PhotoboxRemovedPhoto(photo, pos)
                            } else {
                                photosMutable[pos] = photo.copy(quantity = photo.quantity - 1)
                                removedPhoto
                            }
                            it.copy(
                                product = product.copy(
                                    photobox = newPhotoboxIfExists ?: product.photobox,
                                    photos = photosMutable
                                ),
                                removedPhoto = newRemovedPhoto
                            )
                        }
                        else -> it
                    }
                }
                is Action.PlusButtonClicked -> {
                    // Adding is blocked while editing text.
                    val isItAllowedToAddPhotos = !it.isEditTextMode
                    val photos = product.photos
                    val missingPhotos = it.numMissingPhotos
                    val pos = photos.indexOf(action.photo)

                    // Adding is allowed when the current box still has room (numMissingPhotos
                    // above 0) or a box for one more photo exists, in which case the box is
                    // switched to it.
                    val newPhotoboxIfExists = findFittingPhotobox(photoboxes, product.photobox, it.numPhotos + 1)
                    when {
                        (missingPhotos > 0 || newPhotoboxIfExists != null) && pos != -1 && isItAllowedToAddPhotos -> {
                            val photos = product.photos.toMutableList()
                            val (photo, _) = photos[pos].let { it to photos.indexOf(it) }
                            photos[pos] = photo.copy(quantity = photo.quantity + 1)
                            it.copy(
                                product = product.copy(
                                    photobox = newPhotoboxIfExists ?: product.photobox,
                                    photos = photos
                                )
                            )
                        }
                        else -> it
                    }
                }
                is Action.TextClicked -> {
                    // Text editing addresses the photo by list index, so later text actions and
                    // the previous/next buttons work on positions, not ids.
                    val pos = product.photos.indexOf(action.photo)
                    it.copy(editTextPosition = pos)
                }
                is Action.TextChanged -> {
                    // Clears the text of the photo being edited; with no edit position the photo
                    // list stays as it is.
                    val position = it.editTextPosition
                    val updatedPhotos = when {
                        position == null -> product.photos
                        else -> product.photos.toMutableList().also { thisPhotos ->
                            val item = thisPhotos[position]
                            thisPhotos[position] = item.copy(text = "")
                        }
                    }
                    it.copy(product = product.copy(photos = updatedPhotos))
                }
                is Action.TextEditorUpdate -> {
                    val editorState = action.state
                    // Reads the position and photos from the incoming state rather than the
                    // cleaned one.
                    val position = state.editTextPosition // current position in editor
                    if (position != null) {
                        val updatedPhotos = state.product.photos.mapIndexed { index, photoboxPhoto ->
                            val (text, textColor) = (
                                if (index == position) {
                                    // Keeps at most the first two editor lines, joined by a
                                    // newline, then cuts the end to the font's maxLength before
                                    // emojis are filtered. Example: "Hello\nWorld!" has length 12,
                                    // so with maxLength 10 the cut leaves "Hello\nWorl".
                                    editorState.lines.take(2).joinToString("\n")
                                        .run {
                                            val leftToCut = (this.length - photoboxPhoto.requireFont().maxLength)
                                            when {
                                                leftToCut > 0 -> take((length - leftToCut).coerceAtLeast(0))
                                                else -> this
                                            }
                                                .filterEmojis()
                                        } to editorState.textColor
                                } else {
                                    photoboxPhoto.text to photoboxPhoto.textColor
                                }
                                )

                            // Every photo, not only the edited one, gets this timestamp and the
                            // editor's font; only the edited one gets the new text and color.
                            val textTimestamp = System.currentTimeMillis()

                            // The editor's font must be a PhotoboxFont2, or the cast throws.
                            val font = editorState.font as PhotoboxFont2

                            photoboxPhoto.copy(
                                text = text,
                                textChangedTimestamp = textTimestamp,
                                font = font,
                                textColor = textColor
                            )
                        }

                        // isTypingText is true only while the editor is in keyboard mode.
                        val isKeyboardVisible = editorState.mode == TextEditorMode.KEYBOARD

                        state.copy(
                            product = state.product.copy(photos = updatedPhotos),
                            isTypingText = isKeyboardVisible
                        )
                    } else {
                        state
                    }
                }
                is Action.EditTextModeCancelButtonClicked -> {
                    val updatedPhotos = product.photos.toMutableList()
                    // Reverts text, font and color of the photo with the snapshot's id to the
                    // values saved before text editing started, then leaves edit mode.
                    val position = updatedPhotos.indexOfFirst { it.id == action.beforeEditTextModePhoto.id }
                    val currentPhoto = updatedPhotos[position]
                    updatedPhotos[position] = currentPhoto.copy(
                        text = action.beforeEditTextModePhoto.text,
                        font = action.beforeEditTextModePhoto.font,
                        textColor = action.beforeEditTextModePhoto.textColor
                    )
                    it.copy(
                        product = product.copy(photos = updatedPhotos),
                        editTextPosition = null,
                        isTypingText = false
                    )
                }
                is Action.EditTextModeDoneButtonClicked -> it.copy(editTextPosition = null, isTypingText = false)
                is Action.EditTextModePreviousButtonClicked -> it.copy(editTextPosition = it.editTextPosition?.let { position -> (position - 1).modulo(product.size) })
                is Action.EditTextModeNextButtonClicked -> it.copy(editTextPosition = it.editTextPosition?.let { position -> (position + 1).modulo(product.size) })
                is Action.ImagePickerResult -> {
                    // The picker result is the whole selection with quantities, so existing photos
                    // are shrunk, dropped or topped up to match it, and images that are not yet in
                    // the product become new photos.
                    val defaultTextColor = photoboxData.textColorInts.first()

                    val photobox = product.photobox
                    val format = photobox.formatSets.first().format

                    val selectedImages = action.images
                    // Map from image id to the quantity still to place; with duplicate ids in the
                    // selection, associate keeps the last entry.
                    val additionalImages = selectedImages
                        .associate { it.id to it.quantity }
                        .toMutableMap()

                    // Reduce existing photos to the selected quantities and drop deselected ones
                    val filteredExistingPhotos = product.photos.mapNotNull { photo ->
                        val restQuantity = additionalImages[photo.image.id] ?: 0
                        val keptPhoto = when {
                            restQuantity == 0 -> null
                            restQuantity < photo.quantity -> photo.copy(quantity = restQuantity)
                            else -> photo
                        }
                        additionalImages[photo.image.id] = restQuantity - (keptPhoto?.quantity ?: 0)
                        keptPhoto
                    }

                    // Any remaining quantity of an image goes to its first kept photo, e.g.
                    // existing A 1 and selection A 4 give A 4; the remainder is then zeroed so
                    // later photos of the same image and the new-photo step skip it.
                    val addExistingImages = filteredExistingPhotos.map {
                        val restQuantity = additionalImages[it.image.id] ?: 0
                        when {
                            restQuantity > 0 -> {
                                additionalImages[it.image.id] = 0
                                it.copy(quantity = it.quantity + restQuantity)
                            }
                            else -> it
                        }
                    }

                    // Images still owed a quantity become new photos using the state's default
                    // background, image and margin, the default font and the first text color;
                    // only these new photos are sorted by image width, widest first, and they
                    // follow the existing ones.
                    val addNewImages = additionalImages
                        .mapNotNull { entry ->
                            when {
                                entry.value > 0 -> {
                                    val image = selectedImages.first { it.id == entry.key }
                                    val flipped = image.size.width < image.size.height
                                    PhotoboxPhoto(
                                        format = format,
                                        image = image,
                                        cropCoordinates = CropCoordinates.createDefault(
                                            image = image,
                                            formatAspectRatio = format.getImageSize().flip(flipped).aspectRatio,
                                            0
                                        ),
                                        flipped = flipped,
                                        backgroundColor = it.defaultBackgroundColor,
                                        backgroundImage = it.defaultBackgroundImage,
                                        quantity = entry.value,
                                        margin = it.defaultMargin,
                                        font = defaultFont,
                                        textColor = defaultTextColor
                                    )
                                }
                                else -> null
                            }
                        }
                        .sortedByDescending { it.image.size.width }

                    val newPhotos: List<PhotoboxPhoto> = addExistingImages + addNewImages

                    // The box changes only when findFittingPhotobox finds one for the new total;
                    // the photos are then passed through trimPhotosList with that box's limit.
                    val quantity = newPhotos.getTotalQuantity()
                    val photoboxIfExists = findFittingPhotobox(photoboxes, photobox, quantity)
                    val newPhotobox = photoboxIfExists ?: photobox
                    val trimmedPhotos = trimPhotosList(newPhotos, newPhotobox.formatSet.quantityMax)

                    if (trimmedPhotos != newPhotos) {
                        Timber.d("Photo box photos were trimmed from $quantity to ${trimmedPhotos.getTotalQuantity()} during imagePickerResultReducer.")
                    }

                    // Marks images as not yet persisted so the upload step runs again for the new
                    // selection.
                    it.copy(
                        product = it.product.copy(
                            photobox = newPhotobox,
                            photos = trimmedPhotos
                        ),
                        areImagesPersisted = false
                    )
                }
                is Action.EditorResult -> {
                    // Matched by photo id: photos without an item in the editor result are dropped
                    // from the product, and the others take the edited image, crop, rotation,
                    // orientation, background and text color.
                    val resultItemsMap = action.items.associateBy(ImageEditorItem::id)
                    val updatedPhotos = product.photos.mapNotNull { photo ->
                        resultItemsMap[photo.id]?.let { resultItem ->
                            photo.copy(
                                image = resultItem.photo.image,
                                cropCoordinates = resultItem.photo.cropCoordinates,
                                rotations = resultItem.photo.rotations,
                                flipped = resultItem.flipped,
                                backgroundColor = resultItem.photoboxBackgroundColor,
                                backgroundImage = resultItem.photoboxBackgroundImage,
                                margin = resultItem.photoboxMargin ?: 0,
                                textColor = resultItem.photoboxTextColor
                                    ?: throw IllegalArgumentException(
                                        "ImageEditorItem.photoboxTextColor must be set on a photo box result item."
                                    )
                            )
                        }
                    }
                    it.copy(
                        product = product.copy(photos = updatedPhotos),
                        areImagesPersisted = false
                    )
                }
                // Puts the removed photo back at the index it was taken from and empties the undo
                // slot; with nothing stored the state is unchanged.
                Action.RestoreClicked -> {
                    when {
                        removedPhoto != null -> {
                            val photos = product.photos.toMutableList()
                            photos.add(removedPhoto.position, removedPhoto.photo)
                            it.copy(
                                product = product.copy(
                                    photos = photos
                                ),
                                removedPhoto = null
                            )
                        }
                        else -> it
                    }
                }
                is Action.PricesResponse -> {
                    // Prices are keyed by the same SKU built from type, material and format sets,
                    // so the current box can be looked up by its own fields.
                    it.copy(prices = action.prices.associateBy { price ->
                        photoboxSkuFrom(price.type, price.material, price.formatSets)
                    })
                }
                is Action.FormatSelected -> {
                    val newFormat = action.format
                    val oldPhotobox = product.photobox
                    val newSets = oldPhotobox
                        .formatSets
                        .toMutableList()
                        .apply { this[0] = first().copy(format = newFormat) }

                    val newPhotobox = oldPhotobox.copy(formatSets = newSets)
                    when {
                        newPhotobox in photoboxes -> {
                            // A polaroid format keeps the current default color, which may be
                            // null, and the default background image; any other format falls back
                            // to the first configured color and drops the default image.
                            val isKSEPolaroid = newFormat.isPolaroid()
                            val newDefaultBackgroundColor = when {
                                isKSEPolaroid -> it.defaultBackgroundColor
                                else -> (it.defaultBackgroundColor ?: initialBackgroundColor)
                            }
                            val newDefaultBackgroundImage = it.defaultBackgroundImage.takeIf { isKSEPolaroid }
                            it.copy(
                                product = product.copy(
                                    photobox = newPhotobox,
                                    photos = updatePhotoboxPhotos(
                                        product.photos,
                                        newFormat,
                                        initialBackgroundColor,
                                        false
                                    )
                                ),
                                defaultBackgroundColor = newDefaultBackgroundColor,
                                defaultBackgroundImage = newDefaultBackgroundImage
                            )
                        }
                        else -> it
                    }
                }
                is Action.ImagesPersisted -> {
                    // Keeps only photos whose upload id is not in the error set, so photos that
                    // failed to upload leave the product, and marks the images as persisted.
                    val removeAll = product.photos.filter { photoboxPhoto ->
                        photoboxPhoto.image.uploadId !in action.errorImageUploadIds
                    }
                    it.copy(
                        product = product.copy(photos = removeAll),
                        areImagesPersisted = true
                    )
                }
                // Back leaves text editing without reverting text, unlike the cancel button.
                Action.BackButtonClicked -> it.copy(editTextPosition = null, isTypingText = false)
            }
        }

    /**
     * Every input reduce handles; the when over it in reduce has a branch for each subclass.
     */
    sealed class Action : Store.Action {
        class SettingsToggled(val isExpanded: Boolean) : Action()
        class DesignSelected(val design: String) : Action()
        class MaterialSelected(val material: PhotoboxMaterial) : Action()
        /**
         * Carries the photo to decrement; it is found by equality in the product's list, so a
         * stale copy is ignored.
         */
        class MinusButtonClicked(val photo: PhotoboxPhoto) : Action()
        class PlusButtonClicked(val photo: PhotoboxPhoto) : Action()
        class TextClicked(val photo: PhotoboxPhoto) : Action()
        /**
         * Carries no data: it acts on the current edit position.
         */
        class TextChanged : Action()
        class TextEditorUpdate(val state: TextEditorState) : Action()
        /**
         * Snapshot of the photo taken before text editing began, used to revert text, font and
         * color.
         */
        class EditTextModeCancelButtonClicked(val beforeEditTextModePhoto: PhotoboxPhoto) : Action()
        object EditTextModeDoneButtonClicked : Action()
        object EditTextModePreviousButtonClicked : Action()
        object EditTextModeNextButtonClicked : Action()
        object BackButtonClicked : Action()
        /**
         * Full picker selection, where each image's quantity is the desired total for that image.
         */
        class ImagePickerResult(val images: List<Image>) : Action()
        class EditorResult(val items: List<ImageEditorItem>) : Action()
        object RestoreClicked : Action()
        class PricesResponse(val prices: List<PhotoboxPrice>) : Action()
        class FormatSelected(val format: Format) : Action()
        /**
         * Upload ids of images that failed to persist; their photos are removed.
         */
        class ImagesPersisted(val errorImageUploadIds: Set<String>) : Action()
    }
}
