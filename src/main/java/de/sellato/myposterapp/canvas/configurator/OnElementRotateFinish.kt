/*
 * Ends a rotation by writing the final rotation and the x and y position into the selected element
 * as one update through updateSelectedCanvasElement, then returns the resulting state.
 */
package de.sellato.myposterapp.canvas.configurator

import de.sellato.myposterapp.canvas.model.CanvasConfiguration
import de.sellato.myposterapp.canvas.model.CanvasPage
import de.sellato.myposterapp.canvas.util.updateSelectedCanvasElement

internal suspend fun <S : CanvasConfiguratorState<S, C, P>, C : CanvasConfiguration<C, P>, P : CanvasPage<P>> onElementRotateFinish(
    state: S,
    rotation: Double,
    x: Double,
    y: Double,
) = state.updateSelectedCanvasElement(
    ElementById(),
    { _, _, element -> element.set(x = x, y = y, rotation = rotation) },
).self
