/*
 * Starts an async download of the font files that getFonts returns for the photobook data, passing
 * their filenames as an ArrayList. The Deferred carries the loader's result.
 */
package de.sellato.myposterapp.feature.photobook.configurator.usecases

import de.sellato.myposterapp.core.data.typefaceloader.TypefaceLoader
import de.sellato.myposterapp.core.util.canvas.getFonts
import de.sellato.myposterapp.photobook.model.PhotobookData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

fun CoroutineScope.loadTypefacesDeferred(typefaceLoader: TypefaceLoader, data: PhotobookData) = async {
    val fontNames = ArrayList(data.getFonts().map { it.filename })
    typefaceLoader.downloadTypefacesResult(fontNames)
}
