package de.sellato.myposterapp.core.ui.view.scaleimageview

import com.davemorrissey.labs.subscaleview.ImageSource as LibraryImageSource

/**
 * An image given by its URI or file path; tile decides whether the library decodes it in tiles
 * (region decoder) or as one bitmap (bitmap decoder).
 */
class ImageSource(val uri: String) {
    var tile: Boolean = true

    fun toLibraryImageSource(): LibraryImageSource = LibraryImageSource.uri(uri).tiling(tile)
}
