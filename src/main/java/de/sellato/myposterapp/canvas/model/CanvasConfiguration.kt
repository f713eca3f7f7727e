/*
 * A paged canvas configuration whose defaults derive page sizes, image usage and refinement state
 * from `pages`. Every page-changing default, `mutatePages` and `setRefinementType`, builds a new
 * page list and hands it to the implementer's `set` with null for images.
 */
package de.sellato.myposterapp.canvas.model

import de.sellato.myposterapp.core.common.util.SizeF
import de.sellato.myposterapp.core.model.domain.image.Image

interface CanvasConfiguration<C, P : CanvasPage<P>> {
    val assets: CanvasAssets
    val themeId: Long
    val uuid: String
    val pages: List<CanvasPage<P>>
    val productSize: CanvasProductSize
    val isRefinable: Boolean
    val hasRefinement: Boolean
    /**
     * Read from the first page only, and null when there are no pages.
     */
    val refinementType: RefinementType?
        get() = pages.firstOrNull()?.canvas?.refinementType

    /**
     * The index comes from `indexOf`, so a page not in `pages` passes -1.
     */
    fun getPageSizeForPage(page: CanvasPage<P>): SizeF =
        productSize.getSizeForPage(pages.indexOf(page))

    /**
     * Maps each image id to the image and the indexes of the pages using it. For example, an image
     * in slots on pages 0 and 2 gives id -> (image, {0, 2}), and a second use on the same page
     * adds nothing. Slots without a photo image are skipped.
     */
    val imageUsages: Map<String, Pair<Image, Set<Int>>>
        get() = pages.withIndex()
            .fold(mutableMapOf<String, Pair<Image, MutableSet<Int>>>()) { acc, (index, page) ->
                page.canvas.slots.forEach {
                    it.photo?.image?.let { image ->
                        acc.getOrPut(image.id) { Pair(image, mutableSetOf()) }
                            .second.add(index)
                    }
                }
                acc
            }

    val usedImages: List<Image>

    val unusedImages: List<Image>

    val hasEmptySlots: Boolean
        get() = pages.any { page -> page.canvas.slots.any { slot -> slot.isEmpty() } }

    val hasRefinedElements: Boolean
        get() = pages.flatMap { it.canvas.elements }.any { it.style.hasRefinement == true }

    val self: C
    fun set(pages: List<CanvasPage<P>>? = null, images: List<Image>? = null): CanvasConfiguration<C, P>
    fun mutatePages(mutator: (MutableList<CanvasPage<P>>) -> Unit): CanvasConfiguration<C, P> =
        pages.toMutableList()
            .apply(mutator)
            .let {
                set(
                    pages = it,
                    images = null
                )
            }

    fun setPageCanvas(pageIndex: Int, canvas: ConfigurationCanvas): CanvasConfiguration<C, P>
    fun setRefinementType(refinementType: RefinementType, refined: Boolean): CanvasConfiguration<C, P> =
        set(
            pages = pages.map { it.set(canvas = it.canvas.setRefinementType(refinementType, refined)) },
            images = null
        )

    fun getPageCanvas(pageIndex: Int): ConfigurationCanvas?
}
