/*
 * Converts between photobox formats and image sizes; only the 100x120 polaroid format differs,
 * using a square 90x90 image.
 */
package de.sellato.myposterapp.core.model.domain.photobox

import de.sellato.myposterapp.core.common.util.Size
import de.sellato.myposterapp.core.model.domain.Format

//one off formats convertion

fun Format.getImageSize(): Size {
    return when {
        isPolaroid() -> Size(90, 90)
        else -> Size(width, height)
    }
}

fun Format.isPolaroid(): Boolean {
    return width == 100 && height == 120
}

fun photoboxFormatFromImageSize(imageSize: Size): Format {
    return when {
        // Inverse of getImageSize: a 90x90 size maps back to Format(100, 120).
        imageSize.width == 90 && imageSize.height == 90 -> Format(100, 120)
        else -> Format(imageSize.width, imageSize.height)
    }
}
