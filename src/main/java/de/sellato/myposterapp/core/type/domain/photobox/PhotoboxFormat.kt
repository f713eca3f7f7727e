/*
 * Adds photobox helpers to Format, treating the 100x120 polaroid as a frame whose printed image is
 * 90x90.
 */
package de.sellato.myposterapp.core.type.domain.photobox

import de.sellato.myposterapp.core.type.domain.Format
import de.sellato.myposterapp.core.type.util.Size
import de.sellato.myposterapp.core.util.extension.fuzzyEquals

// Polaroid formats (100x120) carry a 90x90 image
val Format.imageSize get() = if (isPolaroid) Size(90, 90) else Size(width, height)

/**
 * Example: a polaroid gives 90/90 = 1.0, and a 10x15 format gives 10/15 ≈ 0.67.
 */
val Format.imageAspectRatio get() = imageSize.width.toDouble() / imageSize.height

/**
 * This is the inverse of imageSize: a 90x90 image maps back to the polaroid format, and any other
 * size maps to a format of the same dimensions.
 */
fun photoboxFormatFromImageSize(imageSize: Size) = if (imageSize.width == 90 && imageSize.height == 90) Format(100, 120) else Format(imageSize.width, imageSize.height)

val Format.isPolaroid get() = width == 100 && height == 120
/**
 * This uses the outer dimensions, so a polaroid is not square even though its image is.
 */
val Format.isSquare get() = fuzzyEquals(width.toFloat() / height, 1f)
