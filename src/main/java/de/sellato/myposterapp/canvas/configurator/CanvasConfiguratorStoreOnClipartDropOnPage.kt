package de.sellato.myposterapp.canvas.configurator

import de.sellato.myposterapp.core.common.util.PointF
import de.sellato.myposterapp.core.common.util.functions.createNumberId

fun CanvasConfiguratorState.onClipartDropOnPage(
    clipartInfoId: Long,
    xCoord: Double,
    yCoord: Double
): CanvasConfiguratorState {
    // An unknown clipart id leaves the state unchanged.
    val clipartInfo = coreState.cliparts.find { it.id == clipartInfoId }

    if (clipartInfo != null) {
        // The same new id is used for the inserted clipart and stored as the next element id.
        val nextClipartId = createNumberId()

        // Without a configuration nothing is inserted, but the next element id is still updated.
        val updateConfiguration = configuration?.let {
            canvasInsertClipart(
                configuration = it,
                selectedPagePosition = selectedPagePosition,
                clipartId = nextClipartId,
                clipartInfo = clipartInfo,
                coord = PointF(x = xCoord, y = yCoord)
            ).self
        }

        val updateCanvas = coreState.copy(
            nextElementId = nextClipartId
        )

        return this.set(
            coreState = updateCanvas,
            configuration = updateConfiguration
        ).self
    }

    return this.self
}
