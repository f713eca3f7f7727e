/*
 * Turns PhotobookData into a Single that emits the same data once all of its fonts have
 * downloaded.
 */
package de.sellato.myposterapp.core.util.photobook

import de.sellato.myposterapp.core.model.domain.canvas.CanvasFont
import de.sellato.myposterapp.core.model.domain.photobook.PhotobookData

internal class CreatePhotobookHelperLoadDataSingle(private val helper: CreatePhotobookHelper) : (Any?) -> Any {
    override fun invoke(p1: Any?): Any = helper.typefaceLoader.downloadTypefaces((p1 as PhotobookData).fonts
        .map(CanvasFont::filename)).toSingleDefault(p1)
}
