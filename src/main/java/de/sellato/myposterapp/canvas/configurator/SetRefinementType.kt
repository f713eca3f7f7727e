/*
 * Applies a refinement type to the whole configuration, always with false as the second argument.
 * When there is no configuration, null is passed to set.
 */
package de.sellato.myposterapp.canvas.configurator

import de.sellato.myposterapp.canvas.model.CanvasConfiguration
import de.sellato.myposterapp.canvas.model.CanvasPage
import de.sellato.myposterapp.canvas.model.RefinementType

internal suspend fun <S : CanvasConfiguratorState<S, C, P>, C : CanvasConfiguration<C, P>, P : CanvasPage<P>> setRefinementType(
    state: S,
    type: RefinementType,
) = state.set(configuration = state.configuration?.setRefinementType(type, false)?.self).self
