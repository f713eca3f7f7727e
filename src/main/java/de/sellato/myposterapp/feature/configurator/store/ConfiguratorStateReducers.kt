/*
 * Pure reducers that take a ConfiguratorState plus an action, index or type and return an updated
 * copy built with copy(). They keep the product's format, frame, mat and photo crop consistent
 * with each other. When a format change alters the aspect ratio, the photo's crop is reset to a
 * default for the new ratio. Several reducers share the bookkeeping fields
 * lastFormatBeforeFormatRestriction, lastFrame, lastFrameType, lastMat, lastMatSize and
 * matRemoved. These let choices that a frame displaced be restored when the frame is dropped or
 * chosen again. Invalid indices or unknown types return the state unchanged.
 */
package de.sellato.myposterapp.feature.configurator.store

import de.sellato.myposterapp.core.common.util.functions.fuzzyEquals
import de.sellato.myposterapp.core.common.util.functions.notFuzzyEquals
import de.sellato.myposterapp.core.model.domain.CropCoordinates
import de.sellato.myposterapp.core.model.domain.Format
import de.sellato.myposterapp.core.model.domain.Mat
import de.sellato.myposterapp.core.model.domain.Photo
import de.sellato.myposterapp.core.model.domain.Products
import de.sellato.myposterapp.core.util.FrameHelpers
import de.sellato.myposterapp.core.util.ImageFitCalculator
import de.sellato.myposterapp.core.util.format.createFormatConfiguration
import de.sellato.myposterapp.core.util.format.findClosestFormatGroup
import de.sellato.myposterapp.core.util.format.findClosestMatSize
import de.sellato.myposterapp.core.util.format.isFrameMatSizeAvailable
import de.sellato.myposterapp.feature.configurator.ConfiguratorMode
import de.sellato.myposterapp.feature.configurator.ConfiguratorState

/**
 * This file contains reducers that react to certain [ConfiguratorStore.Action]s or selections.
 * They create a new [ConfiguratorState] based on the given state and return it.
 */

internal fun ConfiguratorState.imagePickerResultReducer(
    action: ConfiguratorStore.Action.ImagePickerResult,
    products: Products,
    intentFormat: Format?,
    imageFitCalculator: ImageFitCalculator
): ConfiguratorState {
    val state = this
    val product = state.product
    val image = action.image

    // Check if there is an image already selected and if this is the same image
    val oldImage = product.photo?.image
    // Picking the same image id again returns the state unchanged, so the existing crop and format
    // are kept.
    if (oldImage != null && oldImage.id == image.id) {
        return state
    }

    val isCollage = image.isCollage
    // flipped is stored on the product and applied to the format size before the crop's aspect
    // ratio is taken.
    val (formatGroup, flipped) = ImageFitCalculator.findFittingFormatGroup(image.size, state.formatGroups)

    // A format passed in with the intent takes precedence; otherwise one is fitted from the
    // group's formats, with the current product format also passed in.
    val format = intentFormat ?: imageFitCalculator.findFittingFormat(image.size, formatGroup.formats, flipped, product.format)

    // Only collages pass their aspect ratio to the frame filter; other images pass null.
    val collageAspectRatio = if (isCollage) image.size.aspectRatio else null

    // The crop is always reset here because the image itself is new.
    return state.copy(
        frames = FrameHelpers.filterFramesForMaterial(product.material, products, collageAspectRatio),
        formats = formatGroup.formats,
        product = product.copy(
            format = format,
            flipped = flipped,
            photo = Photo(image, CropCoordinates.createDefault(image, format.size.flip(flipped).aspectRatio, 0))
        )
    )
}

/**
 * Leaves frame mode by dropping the frame. The pre-restriction format is restored, and the frame,
 * frame type, mat and mat size are stored in the last* fields for selectFrame to reuse.
 */
internal fun imageTabClickedReducer(state: ConfiguratorState): ConfiguratorState {
    // If image mode is already enabled, don't do anything
    if (state.configuratorMode == ConfiguratorMode.IMAGE) {
        return state
    }

    val product = state.product
    val formatGroups = product.option.formatGroups
    val formatBeforeRestriction = state.lastFormatBeforeFormatRestriction ?: product.format
    val formatGroup = findClosestFormatGroup(formatBeforeRestriction, formatGroups)

    // When there is no frame or the frame has no mats, the remembered lastMat and lastMatSize are
    // kept. Otherwise the product's current mat and size are remembered.
    val mat = if (product.frame?.mats.isNullOrEmpty()) state.lastMat else product.mat
    val matSize = if (product.frame?.mats.isNullOrEmpty()) state.lastMatSize else product.matSize

    val updatedProduct = product.copy(
        frame = null,
        frameType = null,
        mat = null,
        matSize = 0,
        format = formatBeforeRestriction
    )
    // The restore is one-shot: lastFormatBeforeFormatRestriction is cleared once its format has
    // been applied.
    return state.copy(
        formatGroups = formatGroups,
        formats = formatGroup.formats,
        customFormatGroup = null,
        lastFormatBeforeFormatRestriction = null,
        lastFrame = product.frame,
        lastFrameType = product.frameType,
        lastMat = mat,
        lastMatSize = matSize,
        product = updatedProduct
    )
}

/**
 * Applies the chosen format and recomputes the mat. The mat survives only on a framed product
 * whose mat still has at least one size available for the new format; otherwise mat is null.
 */
internal fun ConfiguratorState.selectFormat(action: ConfiguratorStore.Action.FormatSelected): ConfiguratorState {
    val state = this
    val product = state.product
    var mat: Mat? = null
    var matSize = 0
    var availableMatSizes: List<Int> = listOf()

    product.frame?.let { frame ->
        val frameType = product.frameType
        if (frameType != null) {
            val productFormat = action.format
            val productMat = product.mat

            if (productMat != null) {
                availableMatSizes = productMat.sizes.filter { frameMatSize ->
                    isFrameMatSizeAvailable(productFormat, frame, frameMatSize)
                }

                if (availableMatSizes.isNotEmpty()) {
                    mat = productMat
                }

                matSize = findClosestMatSize(
                    productFormat,
                    frame,
                    productMat,
                    product.matSize
                )
            }
        }
    }

    val photo = product.photo
    // The crop is reset only when the aspect ratio changes, compared with a fuzzy tolerance. For
    // example, 30x40 to 60x80 (both 0.75) keeps the user's crop.
    val updatedPhoto = if (photo != null && !action.format.aspectRatio.fuzzyEquals(product.format.aspectRatio)) {
        val newCropCoordinates = CropCoordinates.createDefault(
            photo.image,
            action.format.size.flip(product.flipped).aspectRatio,
            0
        )
        photo.copy(cropCoordinates = newCropCoordinates)
    } else {
        photo
    }

    // A manual format choice ends any frame restriction, so the remembered pre-restriction format
    // is discarded.
    return state.copy(
        matSizes = availableMatSizes,
        lastFormatBeforeFormatRestriction = null,
        product = product.copy(
            format = action.format,
            mat = mat,
            matSize = matSize,
            photo = updatedPhoto
        )
    )
}

internal fun ConfiguratorState.selectFrame(
    frameIndex: Int,
    frameTypeIndex: Int,
    products: Products
): ConfiguratorState {
    val state = this
    val frame = state.frames.getOrNull(frameIndex)
    val frameType = frame?.frameTypes?.getOrNull(frameTypeIndex)

    // Indices outside frames or the frame's frameTypes leave the state unchanged.
    if (frame == null || frameType == null) {
        return state
    }

    val product = state.product
    // A 38mm stretcher option is replaced by the material's 25mm option when a frame is chosen.
    // first throws if the material has no such option.
    val option = when (product.option.type) {
        "leinwand-keilrahmen-38mm" -> product.material.options.first { it.type == "leinwand-keilrahmen-25mm" }
        else -> product.option
    }

    // Start from the format that was selected before a frame restricted it, if there is one.
    val currentAndRestrictedFormat = state.lastFormatBeforeFormatRestriction ?: product.format

    // createFormatConfiguration returns the format groups, the formats, the custom format and the
    // format actually allowed for this frame type.
    val (formatGroups, formats, customFormat, formatAfterRestriction) = createFormatConfiguration(
        product.material,
        option,
        frameType,
        currentAndRestrictedFormat,
        state.customFormatGroup,
        state.customFormat,
        state.strictAspectRatio,
        state.frameOnlyMode
    )

    // There are three cases. If nothing is remembered and the frame changed the format type, the
    // current format is remembered. If the allowed format matches the remembered one again, the
    // memory is cleared. Otherwise the memory is kept. For example, format X restricted to Y
    // stores X; a later frame that allows X yields X and clears the memory.
    val lastFormatBeforeFormatRestriction = if (state.lastFormatBeforeFormatRestriction == null && formatAfterRestriction.type != product.format.type) {
        product.format
    } else if (formatAfterRestriction.type == state.lastFormatBeforeFormatRestriction?.type) {
        null
    } else {
        state.lastFormatBeforeFormatRestriction
    }

    // A mat the user removed stays removed. Otherwise the last mat is preferred, then the frame's
    // mat of the default type.
    val mat = if (state.matRemoved) {
        null
    } else {
        state.lastMat ?: frame.mats.find { it.type == products.defaults.matType }
    }

    // The product's current mat takes precedence over the candidate. It is used only if the new
    // frame offers an equal mat; otherwise there is no mat.
    val splitMat = frame.mats.find { it == (product.mat ?: mat) }

    // Without a remembered size, sizes[1] is the starting point, so sizes needs at least two
    // entries or this throws.
    val splitMatSize = splitMat?.let { nonNullSplitMat ->
        findClosestMatSize(
            formatAfterRestriction, frame,
            nonNullSplitMat, state.lastMatSize ?: nonNullSplitMat.sizes[1]
        )
    } ?: 0

    val newMatSizes = splitMat?.let { splittedMat -> splittedMat.sizes.filter { isFrameMatSizeAvailable(formatAfterRestriction, frame, it) } }.orEmpty()

    // The mat is dropped when none of its sizes fits the restricted format.
    val selectedMat = if (newMatSizes.isEmpty()) null else splitMat

    val photo = product.photo

    return state.copy(
        frameTypes = frame.frameTypes,
        mats = frame.mats,
        matSizes = newMatSizes,
        formatGroups = formatGroups,
        formats = formats,
        customFormat = customFormat,
        lastFormatBeforeFormatRestriction = lastFormatBeforeFormatRestriction,
        product = product.copy(
            option = option,
            frame = frame,
            frameType = frameType,
            mat = selectedMat,
            matSize = splitMatSize,
            format = formatAfterRestriction,
            photo = if (photo != null && formatAfterRestriction.aspectRatio.notFuzzyEquals(product.format.aspectRatio)) {
                // The crop is reset only when the restricted format's aspect ratio differs from
                // the old one.
                val newCropCoordinates = CropCoordinates.createDefault(
                    photo.image,
                    formatAfterRestriction.size.flip(product.flipped).aspectRatio,
                    0
                )
                photo.copy(cropCoordinates = newCropCoordinates)
            } else {
                photo
            }
        )
    )
}

internal fun ConfiguratorState.selectMat(type: String): ConfiguratorState {
    val state = this
    val product = state.product
    // Without a frame, or with a mat type the frame does not offer, the state is returned
    // unchanged.
    val frame = product.frame ?: return state
    val mat = frame.mats.find { it.type == type } ?: return state

    val availableMatSizes = mat.sizes.filter { isFrameMatSizeAvailable(product.format, frame, it) }

    // Choosing a mat clears matRemoved and remembers the mat in lastMat. matSize is left as it
    // was.
    return state.copy(
        matSizes = availableMatSizes,
        product = product.copy(
            mat = mat
        ),
        lastMat = mat,
        matRemoved = false
    )
}

internal fun ConfiguratorState.selectMatSize(index: Int): ConfiguratorState {
    val state = this
    // An out-of-range index returns the state unchanged.
    return state.matSizes.getOrNull(index)?.let { matSize ->
        // A mat size of 0 removes the mat
        val removedMat = matSize == 0
        // Size 0 clears the product's mat but stores it, or the previous lastMat, in lastMat.
        // lastMatSize keeps the last nonzero size. For example, with sizes [0, 5, 8], index 2 sets
        // matSize and lastMatSize to 8; index 0 then sets mat to null and matSize to 0, while
        // lastMatSize stays 8.
        val updatedMat =
            if (removedMat) null else state.product.mat ?: state.lastMat
        val updatedMatSize = matSize
        val updatedLastMat = if (removedMat) state.product.mat ?: state.lastMat else state.lastMat
        val updatedLastMatSize = if (removedMat) state.lastMatSize else matSize

        // matRemoved is also set when a nonzero size is picked but neither product.mat nor lastMat
        // exists; selectFrame then keeps the mat off.
        state.copy(
            product = state.product.copy(
                mat = updatedMat,
                matSize = updatedMatSize
            ),
            lastMat = updatedLastMat,
            lastMatSize = updatedLastMatSize,
            matRemoved = updatedMat == null
        )
    } ?: state
}

internal fun ConfiguratorState.selectOption(index: Int): ConfiguratorState {
    val state = this
    val product = state.product
    // An out-of-range option index returns the state unchanged.
    val option = product.material.options.getOrNull(index) ?: return state

    // A framed product of material leinwand accepts only the 25mm stretcher option, matching the
    // replacement done in selectFrame; other choices are ignored.
    if (product.frameType != null && product.material.type == "leinwand" && option.type != "leinwand-keilrahmen-25mm") {
        return state
    }

    // Unlike selectFrame, this passes the current product format rather than the pre-restriction
    // one, and it leaves lastFormatBeforeFormatRestriction untouched.
    val (formatGroups, formats, customFormat, format) = createFormatConfiguration(
        product.material,
        option,
        product.frameType,
        product.format,
        state.customFormatGroup,
        state.customFormat,
        state.strictAspectRatio,
        state.frameOnlyMode
    )

    val photo = product.photo
    // The crop is reset only when the resulting format's aspect ratio differs fuzzily from the old
    // one.
    val updatedPhoto = if (photo != null && format.aspectRatio.notFuzzyEquals(product.format.aspectRatio)) {
        val newCropCoordinates = CropCoordinates.createDefault(
            photo.image,
            format.size.flip(product.flipped).aspectRatio,
            0
        )
        photo.copy(cropCoordinates = newCropCoordinates)
    } else photo

    return state.copy(
        formatGroups = formatGroups,
        formats = formats,
        customFormat = customFormat,
        product = product.copy(
            option = option,
            format = format,
            photo = updatedPhoto
        )
    )
}
