/*
 * Describes a configurator screen state that combines shared core state with an optional typed
 * canvas configuration and derives save-to-account flags and the selected page from both. set
 * returns a state built from the given parts, and both arguments default to null.
 */
package de.sellato.myposterapp.core.canvas

import de.sellato.myposterapp.core.model.domain.canvas.CanvasConfiguration
import de.sellato.myposterapp.core.model.domain.canvas.CanvasPage

interface CanvasState<
        S,
        C : CanvasConfiguration<C, P>,
        P : CanvasPage<P>
        > {
    val coreState: CanvasConfiguratorState
    val configuration: C?
    val self: S
    fun set(
        coreState: CanvasConfiguratorState? = null,
        configuration: C? = null
    ): CanvasState<S, C, P>

    val isSaveToAccountOngoing get() = coreState.saveToAccountProgress != null
    /**
     * Requires a configuration, no add-to-cart or save in progress, and all images persisted.
     */
    val shouldShowSaveToAccountButton
        get() = configuration != null &&
                !coreState.isAddToCartOngoing &&
                !isSaveToAccountOngoing &&
                coreState.areImagesPersisted
    val isSavedToAccount get() = coreState.saveToAccountTimestamp != null

    @Suppress("UNCHECKED_CAST")
    val pages: List<P>? get() = configuration?.pages as? List<P>
    val selectedPage get() = pages?.firstOrNull { it.id == coreState.selectedPageId }
    val selectedPagePosition
        get() = configuration?.pages?.indexOfFirst { it.id == coreState.selectedPageId } ?: -1
}
