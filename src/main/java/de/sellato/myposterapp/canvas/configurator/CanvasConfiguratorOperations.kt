/*
 * Adds a clipart to one page of a canvas configuration and returns the changed configuration. The
 * clipart is scaled into a square box a fifth of the page's longer side. It is centred on a given
 * relative position or on a random point that keeps the box inside the page. It is stacked one
 * above the page's smallestClipartFrontZValue and appended to the page's cliparts. An unknown page
 * index returns the configuration unchanged.
 */
package de.sellato.myposterapp.canvas.configurator

import de.sellato.myposterapp.canvas.model.CanvasClipart
import de.sellato.myposterapp.canvas.model.CanvasClipartInfo
import de.sellato.myposterapp.canvas.model.CanvasClipartStyle
import de.sellato.myposterapp.canvas.model.CanvasConfiguration
import de.sellato.myposterapp.canvas.model.CanvasLayoutScalingType
import de.sellato.myposterapp.canvas.model.CanvasPage
import de.sellato.myposterapp.core.common.util.MutableSizeF
import de.sellato.myposterapp.core.common.util.PointF
import de.sellato.myposterapp.core.common.util.SizeF
import de.sellato.myposterapp.core.util.image.ResizeHelpers
import kotlin.random.Random

fun <C : CanvasConfiguration<C, P>, P : CanvasPage<P>> canvasInsertClipart(configuration: CanvasConfiguration<C, P>, pageIndex: Int, clipartImageRecentEntityId: Long, clipartInfo: CanvasClipartInfo, position: PointF?): CanvasConfiguration<C, P> {
    val pageCanvas = configuration.getPageCanvas(pageIndex) ?: return configuration
    // A new clipart fits into a square of a fifth of the page's longer side
    val center = (Math.max(pageCanvas.width, pageCanvas.height) * 0.2)
    val originalSize = SizeF(clipartInfo.imageWidth.toDouble(), clipartInfo.imageHeight.toDouble())
    val clipartSize = MutableSizeF()
    // Fits the image's pixel size into the center-by-center box and writes the result into
    // clipartSize; for example, a 1000×500 page gives a 200×200 box.
    ResizeHelpers.resizeToConstraint(originalSize.width, originalSize.height, center, center, true, clipartSize)
    val imageSize = SizeF(clipartSize.width, clipartSize.height)

    // position holds fractions of the page size, so x = 0.5 on a 1000-wide page centres the
    // clipart at 500; without it the centre is drawn between half the clipart width and the page
    // width minus that half.
    val clipartX = position
            ?.let { pageCanvas.width * it.x } ?: Random.Default.nextDouble(imageSize.width / 2, pageCanvas.width - imageSize.width / 2)

    val clipartY = position
            ?.let { pageCanvas.height * it.y } ?: Random.Default.nextDouble(imageSize.height / 2, pageCanvas.height - imageSize.height / 2)

    // x and y are stored as the top-left corner, so half the fitted size is taken off the chosen
    // centre.
    val newClipart = CanvasClipart(
            id = clipartImageRecentEntityId,
            imageEntityId = clipartInfo.clipartImageEntityId,
            src = clipartInfo.src,
            x = clipartX - imageSize.width / 2,
            y = clipartY - imageSize.height / 2,
            z = pageCanvas.smallestClipartFrontZValue + 1,
            style = CanvasClipartStyle("", 100, false),
            rotation = 0.0,
            width = imageSize.width,
            height = imageSize.height,
            mirrorH = false,
            layoutScalingType = CanvasLayoutScalingType.SPREAD,
            imageWidth = clipartInfo.imageWidth,
            imageHeight = clipartInfo.imageHeight
    )

    // The page is replaced by a copy whose clipart list has the new clipart last.
    return configuration
            .setPageCanvas(
                    pageIndex,
                    pageCanvas.copy(
                            cliparts = pageCanvas.cliparts + newClipart
                    )
            )
}
