package de.sellato.myposterapp.canvas.configurator

import de.sellato.myposterapp.canvas.model.CanvasClipart

fun CanvasConfiguratorState.onClipartClick(clipart: CanvasClipart): CanvasConfiguratorState {
    // Only the clipart id is passed on; its other fields are ignored.
    return canvasClickElementReducer(this, clipart.id).self
}
