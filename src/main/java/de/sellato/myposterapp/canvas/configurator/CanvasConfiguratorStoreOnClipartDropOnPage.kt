/*
 * Inserts a dropped clipart into the selected page and selects it. The clipart info is looked up
 * by id among the cliparts in coreState. One fresh id from createNumberId becomes both the
 * inserted clipart's clipartImageRecentEntityId and selectedElementId. An unknown id leaves the
 * state unchanged.
 */
package de.sellato.myposterapp.canvas.configurator

import de.sellato.myposterapp.canvas.model.CanvasConfiguration
import de.sellato.myposterapp.canvas.model.CanvasPage
import de.sellato.myposterapp.core.common.util.PointF
import de.sellato.myposterapp.core.common.util.functions.createNumberId

fun <S : CanvasConfiguratorState<S, C, P>, C : CanvasConfiguration<C, P>, P : CanvasPage<P>> S.onClipartDropOnPage(
    clipartInfoId: Long,
    xCoord: Double,
    yCoord: Double
): S {
    val clipartInfo = coreState.cliparts.find { it.id == clipartInfoId }

    if (clipartInfo != null) {
        val nextClipartId = createNumberId()

        // With no configuration this stays null and is passed to set as null, while the selection
        // still changes.
        val updateConfiguration = configuration?.let {
            canvasInsertClipart(
                configuration = it,
                pageIndex = selectedPagePosition,
                clipartImageRecentEntityId = nextClipartId,
                clipartInfo = clipartInfo,
                position = PointF(x = xCoord, y = yCoord)
            ).self
        }

        val updateCanvas = coreState.copy(
            selectedElementId = nextClipartId
        )

        return this.set(
            coreState = updateCanvas,
            configuration = updateConfiguration
        ).self
    }

    return this.self
}
