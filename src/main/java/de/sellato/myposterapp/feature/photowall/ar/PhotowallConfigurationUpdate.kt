/*
 * Rebuilds a photowall configuration for a new size or frame type. It finds the product with the
 * same photowall type, the requested size and the requested frame type. Photos move slot by slot
 * from the old configuration into that product's elements, with their crops adjusted. The result
 * is built by createPhotowallConfiguration, keeping the old rotations, instance id and element
 * ids.
 */
@file:JvmName("PhotowallArConfiguratorStoreKt")

package de.sellato.myposterapp.feature.photowall.ar

import de.sellato.myposterapp.core.model.domain.CropCoordinates
import de.sellato.myposterapp.core.model.domain.FrameType
import de.sellato.myposterapp.core.model.domain.InitialData
import de.sellato.myposterapp.core.model.domain.photowall.Photowall
import de.sellato.myposterapp.core.model.domain.photowall.PhotowallConfiguration
import de.sellato.myposterapp.core.model.domain.photowall.PhotowallSize
import de.sellato.myposterapp.core.util.image.cropping.updateCropCoordinates
import de.sellato.myposterapp.feature.photowall.configurator.createPhotowallConfiguration

internal fun updatePhotowallConfiguration(
    photowall: PhotowallConfiguration,
    state: PhotowallArConfiguratorState,
    newSize: PhotowallSize,
    newFrameType: FrameType?,
    initialData: InitialData,
    photowalls: List<Photowall>,
): PhotowallArConfiguratorState {
    // A null newFrameType matches only products whose frameType is null; with no match, the
    // incoming state is returned as is.
    val newPhotowall = photowalls.firstOrNull {
        it.type == photowall.type &&
            it.size == newSize &&
            it.frameType == newFrameType?.type
    }
        ?: return state

    // Photos are matched by slot index: new slots beyond the old count stay empty, and old photos
    // beyond the new count are dropped.
    val newElements = newPhotowall.elements.mapIndexed { index, photowallElement ->
        val oldPhotowallElement = photowall.elements.getOrNull(index)
        val oldPhoto = oldPhotowallElement?.photo

        photowallElement.copy(
            photo = if (oldPhotowallElement != null && oldPhoto != null) {
                // Equal rotations mean only the size or frame changed, so the crop is rescaled
                // from the old slot's aspect ratio to the new slot's, both rotated by the current
                // count. Otherwise, a default crop is built for the old slot's rotated aspect
                // ratio.
                oldPhoto.copy(cropCoordinates = if (photowall.rotations == state.photowall.rotations) {
                    updateCropCoordinates(oldPhoto.cropCoordinates, oldPhotowallElement.photoSize.rotate(photowall.rotations).aspectRatio,
                        photowallElement.getPhotoSize().rotate(photowall.rotations).aspectRatio
                    )
                } else {
                    CropCoordinates.createDefault(
                        oldPhoto.image,
                        oldPhotowallElement.photoSize.rotate(photowall.rotations).aspectRatio,
                        0
                    )
                })
            } else {
                // Here oldPhoto is null, so the slot stays without a photo.
                oldPhoto
            }
        )
    }

    val newPhotowallConfiguration = createPhotowallConfiguration(
        newPhotowall.copy(elements = newElements),
        photowall.rotations,
        photowall.instanceId,
        photowall.elementIds,
        initialData
    )

    return state.copy(photowall = newPhotowallConfiguration)
}
