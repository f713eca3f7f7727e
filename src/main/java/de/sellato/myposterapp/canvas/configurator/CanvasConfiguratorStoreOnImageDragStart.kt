/*
 * Marks an image drag as started and stores the selected page's id, keeping the old selectedPageId
 * when no page is selected.
 */
package de.sellato.myposterapp.canvas.configurator

import de.sellato.myposterapp.canvas.model.CanvasConfiguration
import de.sellato.myposterapp.canvas.model.CanvasPage

internal fun <S : CanvasConfiguratorState<S, C, P>, C : CanvasConfiguration<C, P>, P : CanvasPage<P>> S.onImageDragStart(): S = set(
    coreState.copy(
        selectedPageId = selectedPage?.id ?: coreState.selectedPageId,
        isImageDragOngoing = true
    )
).self
