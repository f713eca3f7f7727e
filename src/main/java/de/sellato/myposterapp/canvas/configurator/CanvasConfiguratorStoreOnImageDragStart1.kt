package de.sellato.myposterapp.canvas.configurator

/**
 * Stores the resolved selected page id, keeping the old id when none resolves.
 */
internal fun CanvasConfiguratorState<*, *, *>.onImageDragStart() = set(
    coreState.copy(
        selectedPageId = selectedPage?.id ?: coreState.selectedPageId,
        draggingImage = true
    )
).self
