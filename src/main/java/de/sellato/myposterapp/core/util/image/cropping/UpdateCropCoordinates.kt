/*
 * Refits fractional crop coordinates to a new crop aspect ratio around their center. A crop that
 * already spans most of the image is replaced by CropCoordinates.createMaximized, as is one whose
 * ratio is broken by clamping. Otherwise the crop is resized and shifted back inside 0..1.
 */
package de.sellato.myposterapp.core.util.image.cropping

import de.sellato.myposterapp.core.model.domain.CropCoordinates

import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

fun updateCropCoordinates(
    cropCoordinates: CropCoordinates,
    imageAspectRatio: Double,
    cropAspectRatio: Double,
): CropCoordinates {
    // Example: a 0.5 × 0.5 crop on an image of ratio 1.5 gives 0.5 * 1.5 / 0.5 = 1.5.
    val aspectRatioFactor = (cropCoordinates.bottom - cropCoordinates.top) * imageAspectRatio /
        (cropCoordinates.right - cropCoordinates.left)

    // A crop that already spans most of the image is simply maximized
    if ((cropCoordinates.left <= 0.2 && cropCoordinates.right >= 0.8) ||
        (cropCoordinates.top <= 0.2 && cropCoordinates.bottom >= 0.8)
    ) {
        return CropCoordinates.createMaximized(aspectRatioFactor, cropAspectRatio, cropCoordinates.center)
    }

    val width = cropCoordinates.width * aspectRatioFactor
    val height = cropCoordinates.height

    // Images with ratio below 1 keep the height; all others keep the width. Continuing the example
    // with crop ratio 1.5 and center (0.5, 0.5), both axes become 0.25..0.75.
    val effectiveWidth = if (imageAspectRatio < 1) height * cropAspectRatio else width
    val effectiveHeight = if (imageAspectRatio < 1) height else width / cropAspectRatio

    val center = cropCoordinates.center
    val left = center.x - (effectiveWidth / aspectRatioFactor) / 2
    val top = center.y - effectiveHeight / 2
    val right = center.x + (effectiveWidth / aspectRatioFactor) / 2
    val bottom = center.y + effectiveHeight / 2

    // Shift the crop back into the image bounds
    val clampedCoordinates = run {
        var newLeft = left
        var newTop = top
        var newRight = right
        var newBottom = bottom

        // Each overflow shifts the box back while keeping its span, capped at 1. For example, left
        // -0.1 with right 0.4 becomes 0..0.5.
        if (newLeft < 0) {
            newLeft = 0.0
            newRight = min(right - left, 1.0)
        }

        if (newRight > 1) {
            newLeft = max(left - (right - 1), 0.0)
            newRight = 1.0
        }

        if (newTop < 0) {
            newTop = 0.0
            newBottom = min(bottom - top, 1.0)
        }

        if (newBottom > 1) {
            newTop = max(top - (bottom - 1), 0.0)
            newBottom = 1.0
        }

        CropCoordinates(
            left = newLeft,
            top = newTop,
            right = newRight,
            bottom = newBottom,
        )
    }

    // Fall back to a maximized crop if clamping distorted the aspect ratio
    val cropAspectRatioComparison = clampedCoordinates.width * aspectRatioFactor / clampedCoordinates.height
    // With ratio 1.5, a width span of 1.2 that is cut to 1 yields 1.25, which is outside the 0.01
    // tolerance. The maximized crop is then built without the old center.
    return if (abs(cropAspectRatioComparison - cropAspectRatio) <= 0.01f) {
        CropCoordinates(
            clampedCoordinates.left,
            clampedCoordinates.top,
            clampedCoordinates.right,
            clampedCoordinates.bottom,
        )
    } else {
        CropCoordinates.createMaximized(aspectRatioFactor, cropAspectRatio)
    }
}
