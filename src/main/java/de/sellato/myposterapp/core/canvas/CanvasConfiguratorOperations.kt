/*
 * Inserts a clipart onto one page of a canvas configuration and returns the updated configuration,
 * or the receiver unchanged when the page index has no canvas. The clipart is scaled to fit a
 * square capped at 20% of the page's longer side. It is centred either on a given relative
 * position or on a random point that keeps it inside the page. It is then appended to the page's
 * clipart list through a copied canvas.
 */
package de.sellato.myposterapp.core.canvas

import de.sellato.myposterapp.core.common.util.MutableSizeF
import de.sellato.myposterapp.core.common.util.PointF
import de.sellato.myposterapp.core.model.domain.canvas.CanvasClipart
import de.sellato.myposterapp.core.model.domain.canvas.CanvasClipartInfo
import de.sellato.myposterapp.core.model.domain.canvas.CanvasClipartStyle
import de.sellato.myposterapp.core.model.domain.canvas.CanvasConfiguration
import de.sellato.myposterapp.core.model.domain.canvas.CanvasMaskScalingType
import de.sellato.myposterapp.core.model.domain.canvas.CanvasPage
import de.sellato.myposterapp.core.util.image.ResizeHelpers
import kotlin.math.max
import kotlin.random.Random

fun <C : CanvasConfiguration<C, P>, P : CanvasPage<P>> CanvasConfiguration<C, P>.canvasInsertClipart(
    pageIndex: Int,
    clipartId: Int,
    clipart: CanvasClipartInfo,
    position: PointF?,
): CanvasConfiguration<C, P> {
    val canvas = getPageCanvas(pageIndex) ?: return this
    val pageWidth = canvas.width
    val pageHeight = canvas.height

    // Example: a 1000×500 page gives a 200×200 box that the clipart image is fitted into.
    val clipartMaxSize = (max(pageWidth, pageHeight) * 0.2)
    val fittingSize = MutableSizeF().apply {
        ResizeHelpers.resizeToConstraint(
            clipart.imageWidth,
            clipart.imageHeight,
            clipartMaxSize,
            clipartMaxSize,
            true,
            this
        )
    }

    val maxX: Double
    val maxY: Double

    // A given position is a fraction of the page size; for example, x = 0.5 on a 1000-wide page
    // puts the centre at 500.
    if (position != null) {
        maxX = pageWidth * position.x
        maxY = pageHeight * position.y
    } else {
        // Half the fitted size is used as a margin so that a random centre keeps the whole clipart
        // inside the page.
        val marginX = (fittingSize.width / 2.0)
        val marginY = (fittingSize.height / 2.0)

        maxX = Random.nextDouble(marginX, pageWidth - marginX)
        maxY = Random.nextDouble(marginY, pageHeight - marginY)
    }

    val newClipartList = canvas.cliparts.toMutableList().apply {
        add(
            CanvasClipart(
                clipartId,
                clipart.clipartImageEntityId,
                clipart.imageWidth,
                clipart.imageHeight,
                clipart.src,
                maxX - (fittingSize.width / 2.0),
                maxY - (fittingSize.height / 2.0),
                canvas.getSmallestClipartFrontZValue(),
                fittingSize.width,
                fittingSize.height,
                0.0,
                false,
                CanvasMaskScalingType.SPREAD,
                CanvasClipartStyle("", 100, false)
            )
        )
    }

    // The original clipart list is left untouched; the page gets a new canvas holding a copied
    // list with the clipart appended.
    return setPageCanvas(pageIndex, canvas.copy(cliparts = newClipartList))
}
