package de.sellato.myposterapp.canvas.configurator

/**
 * Only the dragging flag is cleared; the selected page stays unchanged.
 */
internal fun CanvasConfiguratorState<*, *, *>.onImageDragEnd() = set(
    coreState.copy(draggingImage = false)
).self
