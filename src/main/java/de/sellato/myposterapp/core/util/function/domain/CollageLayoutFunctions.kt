/*
 * Converts collage grids into layouts for one format group. Every horizontal coordinate is
 * multiplied by the group's aspect ratio, and vertical coordinates are left as they are. The list
 * builder sorts the grids by scaled width and then converts each one with the single-grid builder.
 */
package de.sellato.myposterapp.core.util.function.domain

import de.sellato.myposterapp.core.common.util.Rect
import de.sellato.myposterapp.core.model.domain.collage.CollageFormatGroup
import de.sellato.myposterapp.core.model.domain.collage.CollageGrid
import de.sellato.myposterapp.core.model.domain.collage.CollageLayout

fun createCollageLayouts(grids: List<CollageGrid>, formatGroup: CollageFormatGroup): ArrayList<CollageLayout> {
    // Orders the grids by their width scaled to the format's aspect ratio
    val comparator: (CollageGrid, CollageGrid) -> Int = { first, second ->
        (first.width * formatGroup.aspectRatio).compareTo(second.width * formatGroup.aspectRatio)
    }
    // sortedWith is stable, so grids whose scaled widths are equal keep their input order.
    return grids.sortedWith(Comparator(comparator))
        .mapTo(ArrayList()) { createCollageLayout(it, formatGroup) }
}

fun createCollageLayout(grid: CollageGrid, formatGroup: CollageFormatGroup): CollageLayout {
    val aspectRatio = formatGroup.aspectRatio
    // Scaled values are truncated by toInt. For example, width 33 with ratio 1.5 gives 49.5, which
    // becomes 49.
    return CollageLayout(
        grid.name,
        (grid.width * aspectRatio).toInt(),
        grid.height,
        grid.slots.map { slot ->
            Rect(
                (slot.left * aspectRatio).toInt(),
                slot.top,
                (slot.right * aspectRatio).toInt(),
                slot.bottom
            )
        }
    )
}
