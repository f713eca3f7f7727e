/*
 * Defines a configuration made of canvas pages plus unused images, whose setters return a
 * configuration. It also derives a map of which pages use which image.
 */
package de.sellato.myposterapp.core.model.domain.canvas

import de.sellato.myposterapp.core.model.domain.image.Image

interface CanvasConfiguration<C, P : CanvasPage<P>> {
    val self: C
    val uuid: String
    val pages: List<CanvasPage<P>>
    val unusedImages: List<Image>

    fun getPageCanvas(position: Int): ConfigurationCanvas?
    fun setPageCanvas(position: Int, canvas: ConfigurationCanvas): CanvasConfiguration<C, P>

    fun pagePositionToPageNumbers(position: Int): List<Int>

    fun set(pages: List<CanvasPage<P>>? = null, unusedImages: List<Image>? = null): CanvasConfiguration<C, P>

    val usedImages: ArrayList<Image>

    // Maps each image id to the image and the positions of the pages that use it
    val imageUsages get() = LinkedHashMap<String, Pair<Image, MutableSet<Int>>>().apply {
        pages.forEachIndexed { index, page ->
            page.canvas.slots.forEach { slot ->
                val image = slot.photo?.image
                if (image != null) {
                    // getOrPut keeps the first Image seen for each id, and the LinkedHashMap keeps
                    // ids in order of first use. The set drops repeats, so an image in two slots
                    // on page 0 and one slot on page 2 gives {0, 2}.
                    val imageEntry = getOrPut(image.id) { Pair(image, mutableSetOf()) }
                    imageEntry.second.add(index)
                }
            }
        }
    }
}
