/*
 * Builds and updates the state of the wall picture configurator screen. initialState picks one of
 * three setups: a product found in the order or the stored draft, a frame-only setup with a
 * placeholder image, or a new setup from the image in the fragment args. It then applies the
 * setup's material, option, frame type, mat and mat size, in that order, through the state's
 * select helpers. reduce turns each Action into a new state, mostly through the same helpers, and
 * sets flags such as productPricesUpdating and selectorBottomSheetMode. Pre-selections from the
 * args are resolved once, when the store is constructed, and take priority over product values in
 * every setup.
 */
package de.sellato.myposterapp.feature.configurator.store

import androidx.lifecycle.SavedStateHandle

import de.sellato.myposterapp.core.common.util.Size
import de.sellato.myposterapp.core.common.util.functions.createStringId
import de.sellato.myposterapp.core.common.util.functions.indexOfOrElse
import de.sellato.myposterapp.core.data.drafts.ProductDraftStorage
import de.sellato.myposterapp.core.data.initialdata.InitialDataManager
import de.sellato.myposterapp.core.data.order.OrderManager
import de.sellato.myposterapp.core.model.api.price.WallPicturePrice
import de.sellato.myposterapp.core.model.domain.CropCoordinates
import de.sellato.myposterapp.core.model.domain.Format
import de.sellato.myposterapp.core.model.domain.FrameType
import de.sellato.myposterapp.core.model.domain.Photo
import de.sellato.myposterapp.core.model.domain.image.Image
import de.sellato.myposterapp.core.model.domain.image.ImageEffect
import de.sellato.myposterapp.core.model.domain.imageeditor.ImageEditorItem
import de.sellato.myposterapp.core.model.domain.price.Price
import de.sellato.myposterapp.core.screen.uiarchitecture.Store
import de.sellato.myposterapp.core.util.FrameHelpers
import de.sellato.myposterapp.core.util.ImageFitCalculator
import de.sellato.myposterapp.core.util.format.createCustomFormat
import de.sellato.myposterapp.core.util.format.findClosestFormatGroup
import de.sellato.myposterapp.core.util.format.findClosestMatSize
import de.sellato.myposterapp.core.util.image.cropping.updateCropCoordinates
import de.sellato.myposterapp.feature.configurator.ConfiguratorMode
import de.sellato.myposterapp.feature.configurator.ConfiguratorProduct
import de.sellato.myposterapp.feature.configurator.ConfiguratorSelectorBottomSheetMode
import de.sellato.myposterapp.feature.configurator.ConfiguratorState
import de.sellato.myposterapp.feature.configurator.view.ConfiguratorFragmentArgs
import de.sellato.myposterapp.order.model.Product

import java.util.Date

import kotlinx.coroutines.runBlocking

/**
 * The products come from InitialDataManager once, at construction. Draft storage and the order are
 * only read inside initialState.
 */
class ConfiguratorStore(
    initialDataManager: InitialDataManager,
    private val draftStorage: ProductDraftStorage,
    private val orderManager: OrderManager,
    private val imageFitCalculator: ImageFitCalculator,
    savedStateHandle: SavedStateHandle,
) : Store<ConfiguratorState, ConfiguratorStore.Action, Store.Event>(savedStateHandle) {
    private val args = ConfiguratorFragmentArgs.fromSavedStateHandle(savedStateHandle)
    private val products = initialDataManager.initialData.products

    /**
     * This is null when the args carry no material type, and the same holds for every preSelected
     * value below when its argument is absent.
     */
    private val preSelectedMaterial = args.preSelectedMaterialType?.let { products.findMaterial(it) }
    /**
     * An option is only resolved when both the option type and a resolved material exist. It is
     * looked up by type among that material's options, so an option type that belongs to another
     * material gives null.
     */
    private val preSelectedOption = if (args.preSelectedOptionType != null && preSelectedMaterial != null) {
        preSelectedMaterial.options.firstOrNull { option -> option.type == args.preSelectedOptionType }
    } else {
        null
    }
    private val preSelectedFrameType = args.preSelectedFrameTypeType?.let { products.findFrameType(it) }
    /**
     * The mat is searched only among the mats of the frame that contains the pre-selected frame
     * type, matched by mat type.
     */
    private val preSelectedMat = if (args.preSelectedMatType != null && preSelectedFrameType != null) {
        products
            .findFrameForFrameType(preSelectedFrameType.type)
            ?.mats
            ?.firstOrNull { mat -> mat.type == args.preSelectedMatType }
    } else {
        null
    }
    /**
     * The args use -1 to mean that no mat size was passed. For example, 5 stays 5 and -1 becomes
     * null, so the later fallback `?: product.matSize` can apply.
     */
    private val preSelectedMatSize = args.preSelectedMatSize.let {
        if (it == -1) null else it
    }
    /**
     * The format type string from the args is turned into a Format with Format.parse. It is also
     * reused as intentFormat for every image picker result.
     */
    private val preSelectedFormat = args.preSelectedFormatType?.let {
        Format.parse(it)
    }

    /**
     * This is a getter, so every access rebuilds the state, and runBlocking blocks the calling
     * thread while the draft is read. The order product with args.productId wins. If there is no
     * id or no match, the stored draft is used, except in frame-only mode, where the draft is
     * ignored.
     */
    override val initialState: ConfiguratorState get() {
        val lastProduct = runBlocking { draftStorage.getProductConfiguration() }
        val product = args.productId
            ?.let { productId -> orderManager.order.products.find { it.id == productId } }
            ?.product
            ?: lastProduct.takeUnless { args.frameOnlyMode }

        // A found product always wins. Without one, frameOnlyMode decides between the placeholder
        // setup and the setup from the image in the args.
        val setup = when {
            product != null -> createStateSetupFromProduct(product)
            args.frameOnlyMode -> createFrameOnlyStateSetup()
            else -> createCollageStateSetup()
        }

        // The product starts with no frame, frame type, mat or mat size. The visible format list
        // is the first format group of the setup option, and the argument `args.productId != null`
        // records whether an existing order product is being edited. The steps below fill in the
        // frame fields.
        var state = ConfiguratorState(
            ConfiguratorProduct(
                id = setup.id,
                material = setup.material,
                option = setup.option,
                format = setup.format,
                flipped = setup.flipped,
                frame = null,
                frameType = null,
                mat = null,
                matSize = 0,
                photo = setup.photo,
                isConfiguredWithAr = false,
            ),
            emptyList(),
            emptyList(),
            emptyList(),
            emptyList(),
            emptyList(),
            setup.option.formatGroups,
            setup.option.formatGroups.first().formats,
            emptyList(),
            emptyList(),
            null,
            null,
            null,
            false,
            args.productId != null,
            setup.frameOnlyMode,
            false,
            null,
            null,
            null,
            null,
            null,
            setup.matRemoved,
        )

        // The material is looked up again in products.materials by type. If it is not found, the
        // index is -1, getOrNull returns null, and the whole block is skipped.
        val material = setup.material
        val materialPosition = products.materials.indexOfFirst { it.type == material.type }
        products.materials.getOrNull(materialPosition)
            ?.let { selectedMaterial ->
                val aspectRatio = if (state.collageMode) {
                    state.product.photo?.image?.size?.aspectRatio
                } else {
                    null
                }
                val allowedFrames = FrameHelpers.filterFramesForMaterial(
                    material = selectedMaterial,
                    products = products,
                    aspectRatio = aspectRatio,
                )
                // The product is captured before the material copy, so the check below sees the
                // frame type that the product had before this block.
                val previousProduct = state.product
                // Option 0 is selected first so that the state is consistent for the new material.
                // The setup's real option is applied afterwards, outside this block.
                state = state
                    .copy(
                        product = state.product.copy(material = selectedMaterial),
                        unfilteredOptions = selectedMaterial.options,
                        frames = allowedFrames,
                        frameTypes = allowedFrames.firstOrNull()?.frameTypes ?: listOf(),
                    )
                    .selectOption(0)
                // The first frame and frame type are only kept when the earlier product had a
                // frame type and some frame is allowed. Otherwise all frame and mat fields are
                // cleared.
                state = if (previousProduct.frameType != null && allowedFrames.isNotEmpty()) {
                    state.selectFrame(
                        frameIndex = 0,
                        frameTypeIndex = 0,
                        products = products,
                    )
                } else {
                    state.copy(product = state.product.copy(frame = null, frameType = null, mat = null, matSize = 0))
                }
            }

        // The index is taken from setup.material's options, not from the list entry found above,
        // and the matching is by option type.
        val optionIndex = material.options.indexOfFirst { it.type == setup.option.type }
        state = state.selectOption(optionIndex)

        // A frame type from the setup only applies if one of the allowed frames offers it.
        // Otherwise the method returns early, the product stays without a frame, and the setup's
        // mat is ignored as well.
        setup.frameType?.let { frameType ->
            val framePosition = state
                .frames
                .indexOfFirst { frame -> frame.frameTypes.any { it.type == frameType.type } }
            if (framePosition == -1) return@let

            // This is the position of the frame type within the frame just found, so it is never
            // -1 here.
            val frameTypePosition = state
                .frames[framePosition]
                .frameTypes
                .indexOfFirst { it.type == frameType.type }
            state = state.selectFrame(
                frameIndex = framePosition,
                frameTypeIndex = frameTypePosition,
                products = products,
            )

            // The mat is applied only after the frame has been selected, because it has to belong
            // to the selected frame's mat list.
            setup.mat?.let { mat ->
                state = state.selectMat(mat.type)

                // The mat size is matched by value against the sizes in the state after selectMat.
                // For example, a size of 5 with matSizes [0, 3, 5] selects index 2. A size that is
                // not offered leaves whatever selectMat set.
                val matSizePosition = state.matSizes.indexOf(setup.matSize)
                if (matSizePosition != -1) {
                    state = state.selectMatSize(matSizePosition)
                }
            }
        }

        return state
    }

    /**
     * reduce only computes and returns a new state. Inside with(state), unqualified names such as
     * frames or product refer to the incoming state.
     */
    override fun reduce(state: ConfiguratorState, action: Action): ConfiguratorState {
        return with(state) {
            when (action) {
                Action.ImageTabClicked -> imageTabClickedReducer(this)
                Action.FrameTabClicked -> {
                    // The action is ignored when the frame mode is already active or no frame is
                    // allowed for the material. The bottom sheet is closed before the frame is
                    // selected.
                    if (configuratorMode != ConfiguratorMode.FRAME && frames.isNotEmpty()) {
                        val tmpState = copy(selectorBottomSheetMode = null)

                        // indexOfOrElse receives 0 as its fallback position, both for the last
                        // frame and for the last frame type within that frame.
                        val lastSelectedFramePosition = frames.indexOfOrElse(0, lastFrame)
                        val lastSelectedFrameTypePosition = frames[lastSelectedFramePosition]
                            .frameTypes
                            .indexOfOrElse(0, lastFrameType)
                        val newState = tmpState.selectFrame(
                            frameIndex = lastSelectedFramePosition,
                            frameTypeIndex = lastSelectedFrameTypePosition,
                            products = products,
                        )

                        // The mat is restored only when the selected frame offers mats and the
                        // user has not removed the mat with RemoveMatButtonClicked.
                        if (newState.mats.isNotEmpty() && !matRemoved) {
                            val frame = newState.product.frame
                            if (frame != null) {
                                // Without a remembered mat, the frame's mat of the default type is
                                // used. first throws if the frame has no mat of that type.
                                val mat = lastMat ?: frame.mats.first { it.type == products.defaults.matType }
                                // The closest mat size is bounded by the last chosen size or,
                                // failing that, the default size. A result of 0 means that no size
                                // fits, and the state is then kept without a mat.
                                val matSize = findClosestMatSize(
                                    format = newState.product.format,
                                    frame = frame,
                                    mat = mat,
                                    maxSize = lastMatSize ?: products.defaults.matSize,
                                )
                                if (matSize != 0) {
                                    val matState = newState.selectMat(mat.type)
                                    // indexOfOrElse receives 1 as its fallback position, used when
                                    // the computed size is not in matSizes.
                                    matState.selectMatSize(
                                        index = matState.matSizes.indexOfOrElse(1, matSize),
                                    )
                                } else {
                                    newState
                                }
                            } else {
                                newState
                            }
                        } else {
                            newState
                        }
                    } else {
                        this
                    }
                }
                // The option and format buttons only open the matching bottom sheet. The actual
                // choice arrives later as OptionSelected or FormatSelected.
                Action.OptionButtonClicked -> {
                    copy(selectorBottomSheetMode = ConfiguratorSelectorBottomSheetMode.OPTION)
                }
                Action.FormatButtonClicked -> {
                    copy(selectorBottomSheetMode = ConfiguratorSelectorBottomSheetMode.FORMAT)
                }
                // The current mat is kept when there is one, otherwise the default mat type is
                // used. The size is the current non-zero size, or the closest size under the
                // default maximum. Without a frame, without mats or without a default mat, the
                // state stays as it is and only the sheet opens.
                Action.MatButtonClicked -> {
                    val matState = product.frame?.takeIf { it.mats.isNotEmpty() }?.let { frame ->
                        (product.mat ?: frame.mats.firstOrNull { it.type == products.defaults.matType })?.let { mat ->
                            val matSize = product.matSize.takeIf { it != 0 } ?: findClosestMatSize(
                                format = product.format,
                                frame = frame,
                                mat = mat,
                                maxSize = products.defaults.matSize,
                            )
                            val selectedMatState = selectMat(mat.type)
                            selectedMatState.selectMatSize(
                                index = selectedMatState.matSizes.indexOfOrElse(1, matSize),
                            )
                        }
                    } ?: this
                    matState.copy(selectorBottomSheetMode = ConfiguratorSelectorBottomSheetMode.MAT)
                }
                // lastMat and lastMatSize are cleared, and matRemoved is set. Because of this,
                // FrameTabClicked does not add a mat back later.
                Action.RemoveMatButtonClicked -> {
                    copy(
                        product = product.copy(mat = null, matSize = 0),
                        selectorBottomSheetMode = null,
                        productPricesUpdating = true,
                        lastMat = null,
                        lastMatSize = null,
                        matRemoved = true,
                    )
                }
                // The sheet is closed here, and BackButtonClicked does the same when a sheet is
                // open.
                Action.SelectorBottomSheetHidden -> {
                    copy(selectorBottomSheetMode = null)
                }
                is Action.OptionSelected -> selectOption(action.position)
                is Action.ImageEffectSelected -> {
                    // The action carries no effect, so the photo's image effect is always set to
                    // ORIGINAL. If there is no photo, the photo stays null.
                    copy(
                        product = product.copy(
                            photo = product.photo?.copy(image = product.photo.image.copy(imageEffect = ImageEffect.ORIGINAL)),
                        ),
                    )
                }
                is Action.FormatSelected -> selectFormat(action)
                is Action.CustomFormatDialogResult -> {
                    // createCustomFormat returns the format together with its flipped flag, and
                    // the flag is stored on the product.
                    val (customFormat, customFormatFlipped) =
                        createCustomFormat(action.format.size)
                    // The format list is switched to the group that is closest to the custom
                    // format.
                    val formatGroup = findClosestFormatGroup(customFormat, formatGroups)
                    // The custom format is only stored separately when the group's formats do not
                    // already contain it; otherwise customFormat becomes null.
                    val shownCustomFormat = formatGroup
                        .formats
                        .takeUnless { customFormat in it }
                        ?.let { customFormat }
                    // The old format prices are dropped and marked as updating before selectFormat
                    // applies the custom format.
                    copy(
                        product = product.copy(flipped = customFormatFlipped),
                        formats = formatGroup.formats,
                        formatPrices = emptyList(),
                        customFormat = shownCustomFormat,
                        productPricesUpdating = true,
                    ).selectFormat(Action.FormatSelected(format = customFormat))
                }
                is Action.ImageEditorResult -> {
                    // Only the first editor item is used. first throws on an empty list.
                    val imageEditorItem = action.items.first()
                    val itemFormat = imageEditorItem.format
                    val customFormatGroup = action.result.customFormatGroup
                    // The custom group from the editor is appended only to this local list, which
                    // is used for matching. The state's own formatGroups is not changed here.
                    val formatGroups = formatGroups.run {
                        customFormatGroup?.let {
                            this + it
                        } ?: this
                    }
                    // The format returned from the image editor is matched to one of the format
                    // groups by its aspect ratio.
                    val formatGroup = if (customFormatGroup != null) {
                        // With a custom group, the matching is always by aspect ratio. Without
                        // one, a group that contains the exact format is preferred.
                        findClosestFormatGroup(itemFormat.aspectRatio, formatGroups)
                    } else {
                        formatGroups.firstOrNull { itemFormat in it.formats }
                            ?: findClosestFormatGroup(itemFormat.aspectRatio, formatGroups)
                    }
                    // The format, photo and flipped flag are taken from the editor item. The
                    // format prices are cleared until a new PriceResponse arrives.
                    copy(
                        product = product.copy(format = itemFormat, photo = imageEditorItem.photo, flipped = imageEditorItem.flipped),
                        formats = formatGroup.formats,
                        formatPrices = emptyList(),
                        customFormat = action.result.customFormat,
                        customFormatGroup = customFormatGroup,
                        productPricesUpdating = true,
                    )
                }
                is Action.ArConfiguratorResult -> {
                    // The frame is matched by prefix: its type must be the start of the result
                    // frame type's type. Without a frame type in the result, frame is null.
                    val frame = action.result.frameType?.let { frameType ->
                        frames.find { frame -> frameType.type.startsWith(frame.type) }
                    }
                    // Set new format
                    val formatSelectedState = selectFormat(Action.FormatSelected(action.result.format))
                    // Select correct frame, mat and mat size
                    val frameSelectedState = if (frame == null) {
                        // Without a matching frame, the format-selected state is passed to
                        // imageTabClickedReducer.
                        imageTabClickedReducer(formatSelectedState)
                    } else {
                        // The frame's position is looked up in the frames of the state after the
                        // format change, and the frame type is matched by equality with the
                        // result's frame type.
                        val selectedFrameState = formatSelectedState
                            .selectFrame(
                                frameIndex = formatSelectedState.frames.indexOf(frame),
                                frameTypeIndex = frame.frameTypes.indexOf(action.result.frameType),
                                products = products,
                            )
                        // Without a mat in the result, the state with the selected frame is kept
                        // as it is.
                        action.result.mat
                            ?.let { resultMat ->
                                val matState = selectedFrameState.selectMat(resultMat.type)
                                // The mat size from the result is matched by value in the sizes
                                // that are available after selectMat.
                                matState.selectMatSize(matState.matSizes.indexOf(action.result.matSize))
                            }
                            ?: selectedFrameState
                    }

                    // The product is flagged as configured in AR, and prices are marked as
                    // updating.
                    frameSelectedState.copy(
                        product = frameSelectedState.product.copy(isConfiguredWithAr = true),
                        productPricesUpdating = true,
                    )
                }
                is Action.FrameSelected -> state.selectFrame(action.position, 0, products)
                is Action.FrameTypeSelected -> selectFrame(frames.indexOf(product.frame), action.position, products)
                is Action.MatSelected -> selectMat(action.type)
                is Action.MatSizeSelected -> selectMatSize(action.position)
                is Action.CollageResult -> {
                    // A collage result is wrapped in an ImagePickerResult, so both go through the
                    // same reducer with the same intentFormat.
                    state.imagePickerResultReducer(
                        action = Action.ImagePickerResult(image = action.image),
                        products = products,
                        intentFormat = preSelectedFormat,
                        imageFitCalculator = imageFitCalculator,
                    )
                }
                is Action.ImagePickerResult -> {
                    // preSelectedFormat is passed as intentFormat, so a format from the args
                    // affects every new image and not only the initial state.
                    state.imagePickerResultReducer(
                        action = action,
                        products = products,
                        intentFormat = preSelectedFormat,
                        imageFitCalculator = imageFitCalculator,
                    )
                }
                is Action.PriceResponse -> {
                    // This is the only action that sets productPricesUpdating back to false after
                    // the other actions have set it to true.
                    copy(
                        productPrices = action.productPrices,
                        formatPrices = action.formatPrices,
                        productPricesUpdating = false,
                    )
                }
                is Action.ImageSaved -> {
                    // The photo and its image are copied with unchanged values, so the product
                    // gets new instances.
                    val modifiedPhoto = product
                        .photo
                        ?.copy(
                            image = product.photo.image.copy(imageEffect = product.photo.image.imageEffect),
                        )

                    // If the product has no photo, the photo stays null.
                    copy(product = product.copy(photo = modifiedPhoto))
                }
                is Action.FramesResult -> {
                    // find the correct FrameType by searching the given type in the list of frames
                    // times frame types
                    val position = frames
                        .indexOfFirst { frame ->
                            action.frameType in frame.frameTypes
                        }
                        .takeUnless { it == -1 }
                        ?: return this

                    // The frame type is found again by equality in the frame located above, so its
                    // position is never -1.
                    val frameTypePosition = frames[position]
                        .frameTypes
                        .indexOfFirst { it == action.frameType }
                    // select the found frame
                    selectFrame(position, frameTypePosition, products)
                }
                // Back closes an open selector sheet. Otherwise the same state instance is
                // returned.
                Action.BackButtonClicked -> {
                    if (selectorBottomSheetMode != null) copy(selectorBottomSheetMode = null) else this
                }
            }
        }
    }

    /**
     * The frame-only setup always uses the material of type "poster" and its first option. first
     * throws if no such material exists.
     */
    private fun createFrameOnlyStateSetup(): ConfiguratorStateSetup {
        val id = createStringId()
        val material = products.materials.first { it.type == "poster" }
        val option = material.options.first()
        val defaults = products.defaults

        // Without a pre-selected format, the format with the smallest distance to the default
        // maximum width and height is taken across all of the option's format groups. minBy throws
        // if the groups contain no formats.
        val format = preSelectedFormat ?: run {
            val maxFormat = Format(width = defaults.formatMaxWidth, height = defaults.formatMaxHeight)
            option.formatGroups
                .flatMap { group -> group.formats }
                .minBy { maxFormat.distance(it) }
        }

        // The pre-selected frame type is used when present, otherwise the default frame type. The
        // same type is used to find both the frame and the frame type inside it.
        val frame = products.frames.first { frame ->
            frame.frameTypes.any { type -> type.type == (preSelectedFrameType?.type ?: defaults.frameType) }
        }
        val frameType = frame.frameTypes.first { type -> type.type == (preSelectedFrameType?.type ?: defaults.frameType) }

        // Without a pre-selected mat, the frame's mat of the default type is used, and first
        // throws if the frame has none.
        val mat = preSelectedMat ?: frame.mats.first { it.type == defaults.matType }

        // The mat size may be null here when none was passed in the args.
        val matSize = preSelectedMatSize

        // A placeholder image from the app's assets stands in for the photo. Its crop is maximized
        // from the placeholder's aspect ratio to the chosen format's aspect ratio.
        return ConfiguratorStateSetup(
            id = id,
            format = format,
            flipped = false,
            photo = Photo(
                image = Image(
                    "placeholder",
                    "file:///android_asset/" + "images/preview_placeholder.webp",
                    FRAME_ONLY_PLACEHOLDER_SIZE,
                    Date(),
                ),
                cropCoordinates = CropCoordinates.createMaximized(
                    imageAspectRatio = FRAME_ONLY_PLACEHOLDER_SIZE.aspectRatio,
                    formatAspectRatio = format.size.aspectRatio,
                ),
            ),
            material = material,
            option = option,
            frameType = frameType,
            mat = mat,
            matSize = matSize,
            frameOnlyMode = true,
            matRemoved = false,
        )
    }

    /**
     * Used when a new product is configured for the image passed in the args.
     */
    private fun createCollageStateSetup(): ConfiguratorStateSetup {
        // This throws IllegalArgumentException with the given message when the args carry no
        // image.
        val id = createStringId()
        val image = requireNotNull(args.image) { "Wall picture configurator args needs to contain an image." }
        val material = preSelectedMaterial ?: products.materials.first()
        val option = preSelectedOption ?: material.options.first()
        // findFittingFormatGroup returns the group that fits the image size together with whether
        // the format has to be flipped.
        val (formatGroup, flipped) = ImageFitCalculator.findFittingFormatGroup(
            imageSize = image.size,
            formatGroups = option.formatGroups,
        )

        // A pre-selected format replaces the fitted one, but the flipped flag still comes from the
        // fitted group.
        val format = preSelectedFormat ?: imageFitCalculator.findFittingFormat(
            imageSize = image.size,
            formats = formatGroup.formats,
            horizontal = flipped,
            oldFormat = null,
        )
        // The default crop uses the aspect ratio of the format size, flipped when flipped is true.
        val photo = Photo(
            image,
            CropCoordinates.createDefault(image, format.size.flip(flipped).aspectRatio, 0),
        )
        // Frame type, mat and mat size come only from the pre-selections and may be null.
        // initialState skips whichever of them is missing.
        return ConfiguratorStateSetup(
            id = id,
            format = format,
            flipped = flipped,
            photo = photo,
            material = material,
            option = option,
            frameType = preSelectedFrameType,
            mat = preSelectedMat,
            matSize = preSelectedMatSize,
            frameOnlyMode = false,
            matRemoved = false,
        )
    }

    /**
     * Used if a product is present, either the stored draft or the product of the order with the
     * id passed in the args.
     */
    private fun createStateSetupFromProduct(product: Product): ConfiguratorStateSetup {
        // The product's id is kept, so the configured result keeps the identity of the order item
        // or draft.
        val id = product.id
        // Material priority: the pre-selection, then the product's material, then the "poster"
        // material.
        val material = preSelectedMaterial ?: product.material ?: products.materials.first { it.type == "poster" }
        // The pre-selected option is used only if the chosen material contains it. If it does not,
        // the fallback is the material's first option, not the product's option.
        val option = if (preSelectedOption != null) {
            material.options.firstOrNull { it == preSelectedOption }
        } else {
            material.options.firstOrNull { it == product.option }
        } ?: material.options.first()
        // Each pre-selection wins over the value stored in the product. For a null mat size in the
        // args, the product's mat size applies.
        val frameType = preSelectedFrameType ?: product.frameType
        val format = preSelectedFormat ?: product.format
        val mat = preSelectedMat ?: product.mat
        val matSize = preSelectedMatSize ?: product.matSize
        val flipped = product.flipped
        val givenImage = args.image

        // Without a new image, the existing crop is converted from the product's old format aspect
        // ratio to the possibly pre-selected new one. The flipped flag is the same on both sides.
        val photo = if (givenImage == null) {
            product.photo?.let { productPhoto ->
                productPhoto.copy(
                    cropCoordinates = updateCropCoordinates(productPhoto.cropCoordinates, product.format.size.flip(product.flipped).aspectRatio,
                        format.size.flip(flipped).aspectRatio,
                    ),
                )
            }
        } else {
            // With a new image in the args, the old crop is discarded and a default crop is
            // created for the image.
            val cropCoordinates = CropCoordinates.createDefault(
                givenImage,
                format.size.flip(product.flipped).aspectRatio,
                0,
            )
            Photo(
                image = givenImage,
                cropCoordinates = cropCoordinates,
            )
        }

        // A product without a material is treated as a frame-only product, even though a fallback
        // material was chosen above.
        val frameOnlyMode = product.material == null

        // A product with a frame type but no mat, whose frame offers mats, counts as having its
        // mat removed. Without a frame type, this is false.
        val matRemoved = frameType?.let {
            val frame = products.findFrameForFrameType(frameType.type)
            mat == null && !frame?.mats.isNullOrEmpty()
        } ?: false

        return ConfiguratorStateSetup(
            id = id,
            material = material,
            option = option,
            frameType = frameType,
            format = format,
            flipped = flipped,
            photo = photo,
            mat = mat,
            matSize = matSize,
            frameOnlyMode = frameOnlyMode,
            matRemoved = matRemoved,
        )
    }

    /**
     * Objects are events without data, and classes carry the data of a selection or of a result.
     */
    sealed class Action : Store.Action {
        object ImageTabClicked : Action()
        object FrameTabClicked : Action()
        object OptionButtonClicked : Action()
        object FormatButtonClicked : Action()
        object MatButtonClicked : Action()
        object RemoveMatButtonClicked : Action()
        object SelectorBottomSheetHidden : Action()
        class OptionSelected(val position: Int) : Action()
        class ImageEffectSelected : Action()
        class CollageResult(val image: Image) : Action()
        class ImageEditorResult(
            val items: List<ImageEditorItem>,
            val result: de.sellato.myposterapp.datatransfer.imageeditor.ImageEditorResult,
        ) : Action()

        /**
         * Interface to Ar Configurator. Receives the configured product of ar configurator
         */
        class ArConfiguratorResult(val result: de.sellato.myposterapp.core.ar.ArConfiguratorResult) : Action()
        /**
         * Format selections from the user, the custom format dialog and the AR result all go
         * through selectFormat with this action.
         */
        class FormatSelected(val format: Format) : Action()
        class CustomFormatDialogResult(val format: Format) : Action()
        class FrameSelected(val position: Int) : Action()
        class FrameTypeSelected(val position: Int) : Action()
        class MatSelected(val type: String) : Action()
        class MatSizeSelected(val position: Int) : Action()
        class PriceResponse(val productPrices: List<WallPicturePrice>, val formatPrices: List<Price.FinalPrice>) : Action()
        class ImagePickerResult(val image: Image) : Action()
        class ImageSaved : Action()
        /**
         * With a null frame type, no frame is matched, and the reducer returns the state
         * unchanged.
         */
        class FramesResult(val frameType: FrameType?) : Action()
        object BackButtonClicked : Action()
    }

    companion object {
        /**
         * This size serves as the placeholder image's size and as the source aspect ratio for its
         * maximized crop in frame-only mode.
         */
        val FRAME_ONLY_PLACEHOLDER_SIZE = Size(width = 3000, height = 2000)
    }
}
