/*
 * Keeps the template overview state and derives each next state from three actions: loaded data, a
 * tapped category tab and a chosen orientation. Its starting values come from the fragment
 * arguments held in the saved state handle.
 */
package de.sellato.myposterapp.feature.photobook.template.overview

import androidx.lifecycle.SavedStateHandle

import de.sellato.myposterapp.canvas.model.RefinementType
import de.sellato.myposterapp.core.screen.uiarchitecture.Store
import de.sellato.myposterapp.photobook.model.PhotobookData
import de.sellato.myposterapp.photobook.model.PhotobookOrientation

class PhotobookTemplateOverviewStore(
    savedStateHandle: SavedStateHandle
) : Store<PhotobookTemplateOverviewState, PhotobookTemplateOverviewStore.Action, Store.Event>(savedStateHandle) {

    private val argsData = PhotobookTemplateOverviewFragmentArgs.fromSavedStateHandle(savedStateHandle).data

    /**
     * The preselected template id and refinement come from the arguments, with OHNE when no
     * refinement is given.
     */
    override val initialState = PhotobookTemplateOverviewState(
        null,
        emptyList(),
        null,
        emptyList(),
        emptyList(),
        argsData.selectedTemplateId,
        argsData.refinementType ?: RefinementType.OHNE
    )

    override fun reduce(state: PhotobookTemplateOverviewState, action: Action): PhotobookTemplateOverviewState {
        // After loading, the orientation falls back from the state's choice to the argument's,
        // then to DIN_PORTRAIT.
        return when (action) {
            is Action.DataLoaded -> state.copy(data = action.data).setOrientation(state.selectedOrientation ?: argsData.orientation ?: PhotobookOrientation.DIN_PORTRAIT)
            is Action.CategorySelected -> {
                // Position counts the leading "all" tab, so position 0 gives index -1 and a null
                // category, which clears the filter, while position 2 selects the second category.
                val category = state.categories.getOrNull(action.position - 1)

                state.copy(
                    selectedCategory = category,
                    filteredTemplateInfos = filterTemplateInfos(category, state.templateInfos),
                )
            }
            is Action.OrientationSelected -> state.setOrientation(action.orientation)
        }
    }

    sealed class Action : Store.Action {
        class DataLoaded(val data: PhotobookData) : Action()
        class CategorySelected(val position: Int) : Action()
        class OrientationSelected(val orientation: PhotobookOrientation) : Action()
    }
}
