package de.sellato.myposterapp.feature.collage.collage.presentation.view

import de.sellato.myposterapp.core.common.util.Size
import de.sellato.myposterapp.core.util.image.ResizeHelpers

fun calculateGridScale(
    headerHeight: Int,
    gridContainerSize: Size,
    canvasSize: Size,
    padding: Int,
    rotateIndex: Int,
): Float {
    // Subtract the header only when it has a positive height; otherwise the whole container height
    // is free.
    val unoccupiedHeight =
        if (headerHeight > 0) gridContainerSize.height - headerHeight else gridContainerSize.height
    // Odd rotation steps swap width and height
    val dimensions = if (rotateIndex % 2 == 0) canvasSize else Size(canvasSize.height, canvasSize.width)
    // Padding counts on both sides, e.g. 300x200 with padding 10 gives 320x220.
    val boundsWithOutMargin = Size(
        dimensions.width + padding * 2,
        dimensions.height + padding * 2,
    )
    val bounds = ResizeHelpers.resizeToConstraint(
        boundsWithOutMargin,
        Size(
            gridContainerSize.width,
            unoccupiedHeight,
        ),
        true,
    )
    // Scale from the padded size to the bounds fitted inside the free area.
    val scale = ResizeHelpers.calculateScale(boundsWithOutMargin, bounds)
    return scale
}
