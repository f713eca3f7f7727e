/*
 * Pure functions that turn photowall templates into PhotowallConfiguration objects and derive new
 * PhotowallState values from them. createPhotowallConfiguration maps one template to a
 * configuration. createPhotowallConfigurations builds the ordered list of sibling variants that
 * the state holds. updateSize and updateRotations rebuild that list and recompute the low-fit
 * element ids from its first entry. updatePhotowallImages reconciles the element photos with a
 * picked image list, working on a local copy of the element list and returning a new
 * configuration.
 */
package de.sellato.myposterapp.feature.photowall.configurator

import de.sellato.myposterapp.core.common.util.functions.indexOfFirstOrElse
import de.sellato.myposterapp.core.model.domain.CropCoordinates
import de.sellato.myposterapp.core.model.domain.Format
import de.sellato.myposterapp.core.model.domain.FrameType
import de.sellato.myposterapp.core.model.domain.InitialData
import de.sellato.myposterapp.core.model.domain.Photo
import de.sellato.myposterapp.core.model.domain.image.Image
import de.sellato.myposterapp.core.model.domain.photowall.Photowall
import de.sellato.myposterapp.core.model.domain.photowall.PhotowallConfiguration
import de.sellato.myposterapp.core.model.domain.photowall.PhotowallConfigurationElement
import de.sellato.myposterapp.core.model.domain.photowall.PhotowallSize
import de.sellato.myposterapp.core.util.ImageFitCalculator
import de.sellato.myposterapp.core.util.image.cropping.updateCropCoordinates
import kotlin.math.abs

fun createPhotowallConfiguration(
    photowall: Photowall,
    rotations: Int,
    instanceId: Long,
    elementIds: List<Long>,
    initialData: InitialData
): PhotowallConfiguration {
    // elementIds is read by element position, so it needs at least as many ids as the template has
    // elements; otherwise the index lookup throws.
    val elements = photowall.elements.mapIndexed { index, it ->
        val id = elementIds[index]
        // first throws if no material matches the element's materialType, and the first option of
        // the matched material is always taken.
        val material = initialData.products.materials.first { material -> material.type == it.materialType }
        val materialOption = material.options.first()
        // The frame is looked up by a fixed key; if it is absent, both frameType and mat end up
        // null for every element.
        val frame = initialData.products.findFrame("holzrahmen")
        val frameType = frame?.frameTypes?.firstOrNull { frameType -> frameType.type == it.frameType }
        val mat = frame?.mats?.firstOrNull { mat -> mat.type == it.matType }
        // isEmpty is derived from the template photo, so a photo copied in beforehand marks the
        // element as filled.
        PhotowallConfigurationElement(
            id,
            it.x,
            it.y,
            it.width,
            it.height,
            Format.parse(it.formatType),
            material,
            materialOption,
            frameType,
            mat,
            it.matSize,
            it.photo == null,
            it.photo
        )
    }
    return PhotowallConfiguration(
        instanceId = instanceId,
        type = photowall.type,
        size = photowall.size,
        category = photowall.category,
        width = photowall.width,
        height = photowall.height,
        rotations = rotations,
        elements = elements
    )
}

/**
 * Keeps only templates in the same size group and with the same framed or unframed status. Framed
 * ones must also have a frame type in frameTypes. The result is sorted by the position of each
 * template's frame type in frameTypes, so frameTypes [A, B] turns templates B, A into A, B.
 */
fun createPhotowallConfigurations(
    photowall: Photowall,
    photowalls: List<Photowall>,
    frameTypes: List<FrameType>,
    rotations: Int,
    instanceId: Long,
    elementIds: List<Long>,
    initialData: InitialData
): List<PhotowallConfiguration> {
    val sizeGroupId = photowall.sizeGroupId
    val frameTypeOrder = frameTypes.mapIndexed { index, frameType -> frameType.type to index }.toMap()
    val hasFrameType = photowall.frameType != null
    return photowalls
        .filter { it.sizeGroupId == sizeGroupId }
        .filter { (it.frameType != null) == hasFrameType }
        .filter { !hasFrameType || frameTypes.any { frameType -> frameType.type == it.frameType } }
        .let { if (frameTypes.isNotEmpty()) it.sortedBy { otherPhotowall -> frameTypeOrder[otherPhotowall.frameType] } else it }
        .map { otherPhotowall ->
            val elements = otherPhotowall.elements.mapIndexed { index, element ->
                element.copy(photo = photowall.elements[index].photo)
            }
            // Photos are copied by index from the source wall, so a variant with more elements
            // than the source throws. All variants share instanceId and elementIds, so ids line up
            // by position across them.
            createPhotowallConfiguration(otherPhotowall.copy(elements = elements), rotations, instanceId, elementIds, initialData)
        }
}

/**
 * Collects ids of elements whose photo fits at or below 0.2. The fit compares the crop size in the
 * rotated image with the element's photo size, and an odd rotation count signals swapped
 * orientation. Elements without a photo are never included.
 */
fun getBelowAverageImageFitElementIds(photowall: PhotowallConfiguration, imageFitCalculator: ImageFitCalculator) = photowall.elements
    .filter {
        val photo = it.photo
        photo != null && imageFitCalculator.getFit(
            photo.cropCoordinates.toSize(photo.rotatedImageSize),
            it.photoSize,
            photowall.rotations % 2 != 0
        ) <= 0.2
    }
    .map { it.id }
    .toSet()

/**
 * Moves the selection to the first configuration whose frame type matches; a null type matches
 * unframed walls. The current position is passed as the fallback, and any open bottom sheet is
 * closed.
 */
fun PhotowallState.updateFrameType(type: FrameType?): PhotowallState {
    val newSelectedPosition = photowalls.indexOfFirstOrElse(selectedPosition) { it.frameType?.type == type?.type }
    return copy(bottomSheetMode = null, selectedPosition = newSelectedPosition)
}

fun updatePhotowallImages(photowall: PhotowallConfiguration, images: List<Image>, previewElementId: Long?): PhotowallConfiguration {
    val elements = photowall.elements
    val newImages = mutableListOf<Image>()
    val removedImages = mutableListOf<Image>()
    // diff is the requested quantity minus the number of elements already showing the image. With
    // quantity 3 and one placement, diff is 2 and two entries go to newImages. With quantity 1 and
    // three placements, diff is -2 and two removals are queued.
    images.forEach { image ->
        val diff = image.quantity - elements.count { element -> element.photo?.image?.id == image.id }
        if (diff != 0) {
            (if (diff < 0) removedImages else newImages).apply {
                repeat(abs(diff)) {
                    add(image)
                }
            }
        }
    }
    // Images missing from the new list get one removal entry for each element that still shows
    // them.
    elements.forEach {
        val image = it.photo?.image
        if (image != null && images.none { newImage -> newImage.id == image.id }) {
            removedImages.add(image)
        }
    }
    var currentElements = elements.toMutableList()
    // Each removal entry clears the first element still showing that image, so repeated entries
    // clear successive elements.
    removedImages.forEach { image ->
        currentElements.indexOfFirst { it.photo?.image?.id == image.id }.takeIf { it != -1 }?.let { index ->
            currentElements[index] = currentElements[index].copy(photo = null, isEmpty = true)
        }
    }

    // If exactly one image is added, put this image into the element with the given id
    if (newImages.size == 1 && currentElements.isNotEmpty()) {
        // Only an element whose id equals previewElementId matches. If the id is null or not
        // found, control falls through to the general fill below. The return inside forEach leaves
        // the whole function.
        currentElements.forEach {
            if (previewElementId != null && it.id == previewElementId) {
                val photo = newImages.first().copy(quantity = 1)
                val index = currentElements.indexOfFirst { it.id == previewElementId }
                currentElements[index] = currentElements[index].let { element ->
                    element.copy(
                        isEmpty = false,
                        photo = Photo(
                            image = photo,
                            cropCoordinates = CropCoordinates.createDefault(photo, element.photoSize.rotate(photowall.rotations).aspectRatio, 0)
                        )
                    )
                }
                return photowall.copy(elements = currentElements)
            }
        }
    }

    // Otherwise, put each new image into the next empty element as long as there is one
    newImages.forEach {
        // New images beyond the number of empty elements are not placed.
        currentElements.indexOfFirst { element -> element.isEmpty }.takeIf { i -> i != -1 }?.let { index ->
            currentElements[index] = currentElements[index].let { element ->
                element.copy(
                    isEmpty = false,
                    photo = Photo(
                        image = it.copy(quantity = 1),
                        cropCoordinates = CropCoordinates.createDefault(it, element.photoSize.rotate(photowall.rotations).aspectRatio, 0)
                    )
                )
            }
        }
    }

    return photowall.copy(elements = currentElements)
}

/**
 * Every wall gets the same new rotation count. Each crop is converted from the aspect ratio under
 * that wall's old rotations to the one under the new count.
 */
fun updateRotations(state: PhotowallState, imageFitCalculator: ImageFitCalculator, rotations: Int): PhotowallState {
    val updatedPhotowalls = state.photowalls.map { photowall ->
        val elements = photowall.elements.map { element ->
            element.photo?.let { photo ->
                val photoAspectRatio = element.photoSize.rotate(photowall.rotations).aspectRatio
                val newPhotoAspectRatio = element.photoSize.rotate(rotations).aspectRatio
                element.copy(photo = photo.copy(cropCoordinates = updateCropCoordinates(photo.cropCoordinates, photoAspectRatio,
                    newPhotoAspectRatio
                )))
            } ?: element
        }
        photowall.copy(rotations = rotations, elements = elements)
    }
    return state.copy(
        photowalls = updatedPhotowalls,
        belowAverageImageFitElementIds = getBelowAverageImageFitElementIds(updatedPhotowalls.first(), imageFitCalculator)
    )
}

fun PhotowallState.updateSize(
    size: PhotowallSize,
    data: InitialData,
    allPhotowalls: List<Photowall>,
    imageFitCalculator: ImageFitCalculator
): PhotowallState {
    val selectedPhotowallTemplate = selectedPhotowall
    // The target must match the current type, material and frame type at the new size; if none
    // exists, the state is returned unchanged.
    val targetPhotowall = allPhotowalls.firstOrNull {
        it.type == selectedPhotowallTemplate.type &&
            it.size == size &&
            it.materialType == selectedPhotowallTemplate.material.type &&
            it.frameType == selectedPhotowallTemplate.frameType?.type
    } ?: return this
    // Photos carry over by position, and target elements past the current count get no photo. Each
    // crop is converted from the old element's aspect ratio to the new element's, both under the
    // current rotations.
    val mergedElements = targetPhotowall.elements.mapIndexed { index, element ->
        val currentElement = selectedPhotowallTemplate.elements.getOrNull(index)
        val photo = currentElement?.photo
        element.copy(
            photo = if (currentElement == null || photo == null) photo else photo.copy(
                cropCoordinates = updateCropCoordinates(photo.cropCoordinates, currentElement.photoSize.rotate(selectedPhotowallTemplate.rotations).aspectRatio,
                    element.getPhotoSize().rotate(selectedPhotowallTemplate.rotations).aspectRatio
                )
            )
        )
    }

    // The variants are rebuilt from the merged target, keeping the current selection's rotations,
    // instance id and element ids.
    val newPhotowalls = createPhotowallConfigurations(
        photowall = targetPhotowall.copy(elements = mergedElements),
        photowalls = allPhotowalls,
        frameTypes = frameTypes,
        rotations = selectedPhotowallTemplate.rotations,
        instanceId = selectedPhotowallTemplate.instanceId,
        elementIds = selectedPhotowallTemplate.elementIds,
        initialData = data
    )
    // selectedPosition is kept as it was while the variant list is replaced.
    return copy(
        bottomSheetMode = null,
        photowalls = newPhotowalls,
        belowAverageImageFitElementIds = getBelowAverageImageFitElementIds(newPhotowalls.first(), imageFitCalculator)
    )
}
