/*
 * Builds a photo texture for an ArPhotoNode, picks a base material from either the frame type or
 * the material type, puts the texture on the front material and assigns materials to all six sides
 * of the shape. If building the texture fails, the node is updated without frame and mat and false
 * is returned; true means the full material setup was applied.
 */
package de.sellato.myposterapp.core.ar

import com.google.ar.sceneform.rendering.Texture
import kotlin.coroutines.cancellation.CancellationException

import de.sellato.myposterapp.core.model.domain.Format
import de.sellato.myposterapp.core.model.domain.FrameType
import de.sellato.myposterapp.core.model.domain.Mat
import de.sellato.myposterapp.core.model.domain.Material
import de.sellato.myposterapp.core.model.domain.MaterialOption
import de.sellato.myposterapp.core.model.domain.Photo

internal suspend fun ArPhotoNode.setPhotoMaterial(
    photo: Photo,
    format: Format,
    motifFlipped: Boolean,
    frameType: FrameType?,
    mat: Mat?,
    matSize: Int,
    resultRotation: Int,
    material: Material,
    materialOption: MaterialOption
): Boolean {
    val photoTexture: Texture = try {
        createPhotoTexture(
            photo,
            format,
            motifFlipped,
            frameType,
            mat,
            matSize,
            resultRotation
        )
    } catch (exception: Throwable) {
        // Cancellation is rethrown so a cancelled coroutine stops instead of running the frameless
        // fallback update.
        if (exception is CancellationException) throw exception
        // Texture could not be built: fall back to an update without frame and mat
        update(
            photo,
            format,
            motifFlipped,
            material,
            materialOption,
            null,
            null,
            0,
            resultRotation
        )
        return false
    }

    if (frameType == null) {
        // Without a frame the surface material type decides the base material; any type not listed
        // here gets the paper material.
        when (material.type) {
            "acrylglas", "echtglas", "gallerybond" -> setGlassMaterial()
            "aludibond" -> setAludibondMaterial()
            "leinwand" -> setLeinwandMaterial()
            else -> setPaperMaterial()
        }
    } else {
        // When a frame is present, it decides the base material and the material type is not
        // consulted.
        setFrameMaterial(frameType)
    }

    frontMaterial.setTexture("texture", photoTexture)

    // Assign a material to each of the six sides of the shape
    (0 until 6).forEach { index ->
        shape.setMaterial(index, selectMaterial(index))
    }

    return true
}
