/*
 * Describes the state of a canvas configurator: the configuration being edited, a core state with
 * selection ids and progress flags, and a loading phase. Implementations return changed states
 * through set. Every derived property is computed from these three values. The selected page, its
 * index and the selected element all come from the ids held in coreState.
 */
package de.sellato.myposterapp.canvas.configurator

import android.os.Parcelable
import de.sellato.myposterapp.canvas.model.CanvasConfiguration
import de.sellato.myposterapp.canvas.model.CanvasElement
import de.sellato.myposterapp.canvas.model.CanvasPage
import de.sellato.myposterapp.canvas.model.RefinementType
import de.sellato.myposterapp.core.model.domain.Accessory

interface CanvasConfiguratorState<S, C : CanvasConfiguration<C, P>, P : CanvasPage<P>> : Parcelable {
    enum class LoadingState {
        Initial,
        Loaded,
        Saving,
    }

    val configuration: CanvasConfiguration<C, P>?
    val coreState : CanvasConfiguratorCoreState
    val loadingState: LoadingState

    val self: S
    fun set(coreState: CanvasConfiguratorCoreState? = null, configuration: C? = null, loadingState: LoadingState? = null): CanvasConfiguratorState<S, C, P>
    val defaultRefinementType: RefinementType?
    val isRefinable: Boolean
    val accessoryRecommendations: List<Accessory>

    val pages: List<P>?
        get() = configuration?.pages as? List<P>

    /**
     * Initial and Saving both count as loading.
     */
    val isLoading: Boolean
        get() = loadingState != LoadingState.Loaded


    /**
     * True only with a configuration, images persisted, no cart or account save in progress, and
     * the Loaded phase.
     */
    val shouldShowSaveToAccountButton: Boolean
        get() = configuration != null
                && !coreState.isAddToCartOngoing
                && !coreState.isSaveToAccountOngoing
                && coreState.areImagesPersisted
                && !isLoading

    val isSavedToAccount: Boolean
        get() = coreState.saveToAccountTimestamp != null


    /**
     * A null selectedPageId or an id on no page gives null.
     */
    val selectedPage: P?
        get() = pages
            ?.firstOrNull { page ->
                coreState.selectedPageId?.let { it == page.id } == true
            }

    /**
     * Same match as selectedPage but yields its index, or -1 when nothing matches.
     */
    val selectedPagePosition: Int
        get() = configuration
            ?.pages
            ?.withIndex()
            ?.firstOrNull { page -> coreState.selectedPageId?.let { it == page.value.id } == true }
            ?.index
            ?: -1

    /**
     * Searched only on the selected page's canvas; with no selected page the result is null.
     */
    val selectedElement: CanvasElement<*, *>?
        get() = coreState.selectedElementId?.let { elementId -> selectedPage?.canvas?.getElement(elementId) }

    val isEditMode: Boolean
}
