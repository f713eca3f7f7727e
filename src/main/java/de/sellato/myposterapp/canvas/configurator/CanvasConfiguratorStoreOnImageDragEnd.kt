/*
 * Clears the image-drag flag by replacing the core state with a copy where isImageDragOngoing is
 * false.
 */
package de.sellato.myposterapp.canvas.configurator

import de.sellato.myposterapp.canvas.model.CanvasConfiguration
import de.sellato.myposterapp.canvas.model.CanvasPage

internal fun <S : CanvasConfiguratorState<S, C, P>, C : CanvasConfiguration<C, P>, P : CanvasPage<P>> S.onImageDragEnd(): S = set(
    coreState.copy(isImageDragOngoing = false)
).self
